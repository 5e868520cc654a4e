package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PFBStatusActivity_

internal class ForbiddenZoneView2SetUpViews7(private val owner: ForbiddenZoneView2) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        // Saved before branching, so the new value is kept even through the restart.
        owner.mForbiddenZoneStore.setPfbEnabled(enabled)
        if (enabled) {
            owner.deviceStore.reset()
            owner.mLoginStore.setLoginState(2)
            // Runs 1000 ms later; the status screen starts first.
            owner.postDelayed({ ForbiddenZoneView2.invokeMarkBundleSynced(owner) }, 1000)
            PFBStatusActivity_.intent(owner.context).action("select").start()
        } else {
            owner.restartApp(true)
        }
    }
}
