/*
 * Passes each Boolean it receives to the presenter's setMallOption, which takes the value alone
 * with no option key.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class ForbiddenZoneViewBindPresenter31(private val presenter: ForbiddenZonePresenter) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        presenter.setMallOption(value)
    }
}
