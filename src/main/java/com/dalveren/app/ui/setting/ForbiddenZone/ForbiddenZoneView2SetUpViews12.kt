package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * Each call hands the stored owner to invokeOpenPerformanceTest.
 */
internal class ForbiddenZoneView2SetUpViews12(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeOpenPerformanceTest(owner)
    }
}
