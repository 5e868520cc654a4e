/*
 * Passes the paused, resumed and destroyed activity callbacks straight to the matching AutoTracker
 * methods and ignores the created, started, stopped and save-state callbacks. It receives nothing
 * until an instance is registered as an Application.ActivityLifecycleCallbacks.
 */
package com.dalveren.autotracker.callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.autotracker.AutoTracker

internal class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        AutoTracker.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        AutoTracker.onActivityResumed(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {
        AutoTracker.onActivityDestroyed(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
