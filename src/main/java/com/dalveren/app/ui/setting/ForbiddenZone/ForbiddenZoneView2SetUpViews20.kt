package com.dalveren.app.ui.setting.ForbiddenZone

internal class ForbiddenZoneView2SetUpViews20(private val owner: ForbiddenZoneView2) : Function0<Unit> {
    /**
     * Calls the view's own method directly instead of a static helper.
     */
    override fun invoke() {
        owner.shareFeedsCreatePost()
    }
}
