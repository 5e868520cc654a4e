package com.dalveren.app.ui.home.native_home;

import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

public final class NativeHomeViewMembersInjector implements dagger.b<NativeHomeView> {
    /**
     * The tracker is stored in the field named bitTrackerV3.
     */
    public static void injectTracker(NativeHomeView instance, TrackingV3Tracker tracker) {
        instance.bitTrackerV3 = tracker;
    }

    /**
     * The binder is stored in mActivityLifeCycleManager.
     */
    public static void injectLifecycleCallbacks(NativeHomeView instance, ActivityLifecycleBinder lifecycleCallbacks) {
        instance.mActivityLifeCycleManager = lifecycleCallbacks;
    }
}
