/*
 * Calls the presenter's logged-in action only when the view's user info reports a logged-in user,
 * and otherwise shows a toast instead, so the presenter is never reached without a user.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class BindPresenterLoggedInAction(private val presenter: ForbiddenZonePresenter,
        private val view: ForbiddenZoneView) : () -> Unit {
    override fun invoke() {
        if (view.userInfo.isLoggedIn) {
            presenter.runForLoggedInUser()
        }
        else {
            ToastManager.getInstance().showToast("No user logged in.")
        }
    }
}
