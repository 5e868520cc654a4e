package com.dalveren.app.ui.setting.ForbiddenZone

internal class ForbiddenZoneView2SetUpViews18(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    /**
     * The owner is fixed at construction and passed on each call.
     */
    override fun invoke() {
        ForbiddenZoneView2.invokeOpenExperimentActivity(owner)
    }
}
