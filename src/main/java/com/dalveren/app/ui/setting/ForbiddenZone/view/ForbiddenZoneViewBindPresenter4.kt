/*
 * Passes each Boolean it receives straight to the presenter's toggleOption, adding no option key
 * and doing no other work.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class ForbiddenZoneViewBindPresenter4(private val presenter: ForbiddenZonePresenter) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) = presenter.toggleOption(value)
}
