package com.dalveren.app.ui.setting.ForbiddenZone

internal class ForbiddenZoneView2SetUpViews14(private val owner: ForbiddenZoneView2) : Function1<String, Unit> {
    /**
     * path goes to invokeNavigateByPath as given; no checking happens here.
     */
    override fun invoke(path: String) {
        ForbiddenZoneView2.invokeNavigateByPath(owner, path)
    }
}
