/*
 * Reports screen clicks and impressions to the injected Tracker and to FbAnalytic, only for
 * BaseActivity3 activities and a non-null screen. Clicks also need stored user info, whose userId
 * goes to FbAnalytic. Impressions need a view id.
 */
package com.dalveren.app.tracking

import android.app.Activity
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.manager.FbAnalytic
import com.dalveren.app.ui.base.BaseActivity3

class ScreenTracker(
    private val loginStore: LoginStore,
    private val tracker: Tracker,
    private val fbAnalytic: FbAnalytic
) {
    fun trackClick(context: Activity, screen: String?) {
        if (screen == null) return
        if (context !is BaseActivity3) return
        // Without stored user info the click is dropped, reaching neither the tracker nor
        // FbAnalytic.
        val userInfo = loginStore.getUserInfo() ?: return
        val userId = userInfo.userId
        tracker.trackClickScreen(screen)
        FbAnalytic.logClickScreen(context, context.screenName, screen, userId)
    }

    fun trackImpression(context: Activity, screen: String?, viewId: Int?) {
        if (screen == null) return
        if (context !is BaseActivity3) return
        if (viewId == null) return

        tracker.setViewId(viewId)
        tracker.trackImpressionScreen(screen)
        FbAnalytic.logImpressionScreen(context, context.screenName, screen, viewId)
    }
}
