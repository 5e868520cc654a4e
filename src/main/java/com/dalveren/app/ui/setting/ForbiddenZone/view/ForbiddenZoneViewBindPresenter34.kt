/*
 * Wraps the presenter's clearLocalData call as a no-argument function, so a view can trigger it
 * directly.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class ForbiddenZoneViewBindPresenter34(private val presenter: ForbiddenZonePresenter) :
    () -> Unit {
    override fun invoke() = presenter.clearLocalData()
}
