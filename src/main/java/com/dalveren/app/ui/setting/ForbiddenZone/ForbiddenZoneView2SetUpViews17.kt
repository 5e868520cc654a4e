package com.dalveren.app.ui.setting.ForbiddenZone

internal class ForbiddenZoneView2SetUpViews17(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    /**
     * Every call opens the dialog again through the static helper.
     */
    override fun invoke() {
        ForbiddenZoneView2.invokeShowCacheModeDialog(owner)
    }
}
