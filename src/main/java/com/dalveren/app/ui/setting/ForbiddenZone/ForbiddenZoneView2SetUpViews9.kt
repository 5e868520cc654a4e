package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * The owning view is passed to invokeOpenDebugPanel on every call.
 */
internal class ForbiddenZoneView2SetUpViews9(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeOpenDebugPanel(owner)
    }
}
