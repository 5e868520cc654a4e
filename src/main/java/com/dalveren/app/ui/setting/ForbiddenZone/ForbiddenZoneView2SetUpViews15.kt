package com.dalveren.app.ui.setting.ForbiddenZone

internal class ForbiddenZoneView2SetUpViews15(private val owner: ForbiddenZoneView2) : Function1<String, Unit> {
    /**
     * url is forwarded as received; this class does not check it.
     */
    override fun invoke(url: String) {
        ForbiddenZoneView2.invokeOpenWebPage(owner, url)
    }
}
