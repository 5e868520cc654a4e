package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * Forwards each call, with its fixed owner, to invokeOpenFeatureSettings.
 */
internal class ForbiddenZoneView2SetUpViews10(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeOpenFeatureSettings(owner)
    }
}
