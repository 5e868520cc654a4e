package com.dalveren.app.ui.setting.ForbiddenZone

internal class ForbiddenZoneView2SetUpViews23(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    /**
     * Each call hands the fixed owner to invokeBenchmarkCrypto.
     */
    override fun invoke() {
        ForbiddenZoneView2.invokeBenchmarkCrypto(owner)
    }
}
