package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * No-argument callback bound to one view for its whole lifetime.
 */
internal class ForbiddenZoneView2SetUpViews11(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeMiscPage(owner)
    }
}
