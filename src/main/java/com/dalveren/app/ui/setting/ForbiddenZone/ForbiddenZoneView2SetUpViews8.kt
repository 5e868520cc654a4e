package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * Stateless apart from the owner; repeated calls repeat the same action.
 */
internal class ForbiddenZoneView2SetUpViews8(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeOpenReactDebugActivity(owner)
    }
}
