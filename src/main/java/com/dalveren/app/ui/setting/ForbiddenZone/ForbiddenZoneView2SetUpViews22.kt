package com.dalveren.app.ui.setting.ForbiddenZone

internal class ForbiddenZoneView2SetUpViews22(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    /**
     * No-argument callback; the stored owner goes to invokeOpenUserAccount.
     */
    override fun invoke() {
        ForbiddenZoneView2.invokeOpenUserAccount(owner)
    }
}
