/*
 * Adapts a Boolean switch callback to setToggle, always pairing the value with the fixed string
 * isBundleEnabled.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class BindPresenterAction20(private val presenter: ForbiddenZonePresenter) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        presenter.setToggle(enabled, "isBundleEnabled")
    }
}
