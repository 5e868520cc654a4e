/*
 * Wraps the presenter's runAction call as a no-argument function value that views can invoke.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class BindPresenterAction12(private val presenter: ForbiddenZonePresenter) : () -> Unit {
    override fun invoke() {
        presenter.runAction()
    }
}
