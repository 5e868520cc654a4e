package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * Holds the view it was built with and forwards every call unchanged.
 */
internal class ForbiddenZoneView2SetUpViews3(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeNavigateToBundleList(owner)
    }
}
