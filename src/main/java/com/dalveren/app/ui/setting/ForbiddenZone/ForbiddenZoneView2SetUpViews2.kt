package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * No-argument callback; each call passes the stored owner to invokeOpenRouterDebug.
 */
internal class ForbiddenZoneView2SetUpViews2(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeOpenRouterDebug(owner)
    }
}
