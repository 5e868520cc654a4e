package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * Each call reloads through the static helper, not the flow-based one.
 */
internal class ForbiddenZoneView2SetUpViews13(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeReloadPfbStatus(owner)
    }
}
