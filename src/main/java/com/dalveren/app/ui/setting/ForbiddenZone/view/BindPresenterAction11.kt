/*
 * Wraps the presenter's executeAction call as a no-argument function value that views can invoke.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class BindPresenterAction11(private val presenter: ForbiddenZonePresenter) : () -> Unit {
    override fun invoke() {
        presenter.executeAction()
    }
}
