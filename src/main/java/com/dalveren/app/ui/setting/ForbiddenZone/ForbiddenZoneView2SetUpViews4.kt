package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * Callback for a no-argument listener; the owner is fixed at construction.
 */
internal class ForbiddenZoneView2SetUpViews4(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeReloadPfbStatusWithFlow(owner)
    }
}
