/*
 * Wraps the presenter's launchAction call as a no-argument function value that views can invoke.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class BindPresenterAction17(private val presenter: ForbiddenZonePresenter) : () -> Unit {
    override fun invoke() {
        presenter.launchAction()
    }
}
