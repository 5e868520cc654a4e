/*
 * Adapts a Boolean callback to the presenter by passing each toggle value unchanged to
 * setDebugEnabled.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class BindPresenterToggle(private val presenter: ForbiddenZonePresenter): Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        this.presenter.setDebugEnabled(enabled)
    }
}
