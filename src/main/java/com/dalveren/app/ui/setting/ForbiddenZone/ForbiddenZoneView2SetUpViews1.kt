package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * Keeps its owning view so each call reaches invokeChooseEnvironment with it.
 */
internal class ForbiddenZoneView2SetUpViews1(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeChooseEnvironment(owner)
    }
}
