/*
 * Adapts a Boolean callback to the presenter, forwarding each value under the fixed option key
 * "isMallTabRN".
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class ForbiddenZoneViewBindPresenter23(private val presenter: ForbiddenZonePresenter) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        presenter.setBooleanOption(value, "isMallTabRN")
    }
}
