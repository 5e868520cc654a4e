/*
 * Keeps a process-wide count of activities that have been created and not yet destroyed, fed by
 * the created and destroyed dispatches; other code reads it through the static getters.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;

public final class LiveActivityTracker implements LifecycleManager.AppStateListener {
    /**
     * Static, so the count is shared whichever reference is used; only the created and destroyed
     * callbacks change it.
     */
    private static int liveActivityCount;

    public static final LiveActivityTracker instance = new LiveActivityTracker();

    private LiveActivityTracker() {
    }

    public static final int getLiveActivityCount() {
  	    return LiveActivityTracker.liveActivityCount;
    }

    /**
     * False both before any activity exists and after all created ones are destroyed.
     */
    public static final boolean hasLiveActivities() {
  	    return getLiveActivityCount() > 0;
    }

    @Override
    public void onActivityCreated(final Activity activity) {
        ++liveActivityCount;
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
        --liveActivityCount;
    }

    @Override
    public void onAppForeground(ShopeeApplication application, Activity topActivity) {
    }

    @Override
    public void onAppBackground(ShopeeApplication application, Activity previousTop) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
