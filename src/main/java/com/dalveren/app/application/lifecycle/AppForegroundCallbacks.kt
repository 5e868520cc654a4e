/*
 * Detects app-wide foreground and background transitions by counting started activities. The first
 * start reports the foreground to FeatureRegistry; the stop that brings the count back to zero
 * reports the background and, if a feature toggle is on, clears WebView cache and storage via
 * clearWebViewCache.
 */
package com.dalveren.app.application.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.base.FeatureRegistry

class AppForegroundCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Activities started but not yet stopped; 0 means none are visible.
     */
    private var activityStartCount: Int = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // No op
    }

    override fun onActivityStarted(activity: Activity) {
        if (activityStartCount == 0) {
            FeatureRegistry.onAppInForeground()
        }

        activityStartCount++
    }

    override fun onActivityResumed(activity: Activity) {
        // No op
    }

    override fun onActivityPaused(activity: Activity) {
        // No op
    }

    override fun onActivityStopped(activity: Activity) {
        // The decrement comes first so the check below sees the count after this stop, e.g. 1
        // becomes 0 and triggers the background path.
        activityStartCount--

        if (activityStartCount == 0) {
            FeatureRegistry.onAppInBackground()
            clearWebCacheIfEnabled(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // No op
    }

    private fun clearWebCacheIfEnabled(activity: Activity) {
        ShopeeApplication.get().component.featureToggleManager().run {
            if (isEnabledOrDefault("ce9196f178d10c1866fbbd5f2adc4be749082f9daa0cfaa23c8595a11c0fd544", false)) {
                activity.clearWebViewCache()
            }
        }
    }
}
