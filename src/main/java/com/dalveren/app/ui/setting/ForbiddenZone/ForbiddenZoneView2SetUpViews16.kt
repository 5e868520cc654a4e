package com.dalveren.app.ui.setting.ForbiddenZone

internal class ForbiddenZoneView2SetUpViews16(private val owner: ForbiddenZoneView2) : Function1<String, Unit> {
    /**
     * key is passed on unchanged together with the owning view.
     */
    override fun invoke(key: String) {
        ForbiddenZoneView2.invokeSaveForbiddenZoneSetting(owner, key)
    }
}
