/*
 * Wraps the presenter's startAction call as a no-argument function value that views can invoke.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class BindPresenterAction14(private val presenter: ForbiddenZonePresenter) : () -> Unit {
    override fun invoke() {
        presenter.startAction()
    }
}
