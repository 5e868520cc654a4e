package com.dalveren.app.ui.setting.ForbiddenZone

/**
 * Each invocation reaches the static helper with the same owning view.
 */
internal class ForbiddenZoneView2SetUpViews5(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    override fun invoke() {
        ForbiddenZoneView2.invokeOpenTestProjectReact(owner)
    }
}
