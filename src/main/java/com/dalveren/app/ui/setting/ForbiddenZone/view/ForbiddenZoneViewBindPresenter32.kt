/*
 * Passes each Boolean it receives to the presenter's setNotifyOption, which takes the value alone
 * with no option key.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class ForbiddenZoneViewBindPresenter32(private val presenter: ForbiddenZonePresenter) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        presenter.setNotifyOption(value)
    }
}
