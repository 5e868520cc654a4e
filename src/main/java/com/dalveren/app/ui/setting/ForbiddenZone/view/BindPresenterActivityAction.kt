/*
 * Hands the view's hosting Activity to presenter.startFromActivity when invoked.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.app.Activity
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class BindPresenterActivityAction(private val presenter: ForbiddenZonePresenter,
        private val view: ForbiddenZoneView) : () -> Unit {
    override fun invoke() {
        // The as cast throws ClassCastException when the view's context is not an Activity.
        val activity = view.context as Activity
        presenter.startFromActivity(activity)
    }
}
