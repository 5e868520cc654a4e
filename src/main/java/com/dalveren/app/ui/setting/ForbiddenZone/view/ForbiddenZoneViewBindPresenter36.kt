/*
 * Wraps the presenter's openDebugPanel call as a no-argument function, so a view can trigger it
 * directly.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class ForbiddenZoneViewBindPresenter36(private val presenter: ForbiddenZonePresenter) :
    () -> Unit {
    override fun invoke() = presenter.openDebugPanel()
}
