/*
 * Dagger members injector for NativeHomeView that fills two fields. injectMembers first takes a
 * TrackingV3Tracker from its provider and then an ActivityLifecycleBinder, and passes each to its
 * own static setter.
 */
package com.dalveren.app.ui.home.native_home;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

public final class NativeHomeViewMembersInjector implements MembersInjector<NativeHomeView> {
  private final Provider<TrackingV3Tracker> trackerProvider;
  private final Provider<ActivityLifecycleBinder> lifecycleCallbacksProvider;

  public NativeHomeViewMembersInjector(Provider<TrackingV3Tracker> trackerProvider, Provider<ActivityLifecycleBinder> lifecycleCallbacksProvider) {
    this.trackerProvider = trackerProvider;
    this.lifecycleCallbacksProvider = lifecycleCallbacksProvider;
  }

  public static MembersInjector<NativeHomeView> create(Provider<TrackingV3Tracker> trackerProvider, Provider<ActivityLifecycleBinder> lifecycleCallbacksProvider) {
    return new NativeHomeViewMembersInjector(trackerProvider, lifecycleCallbacksProvider);
  }

  @Override
  public void injectMembers(NativeHomeView instance) {
    injectTracker(instance, trackerProvider.get());
    injectLifecycleCallbacks(instance, lifecycleCallbacksProvider.get());
  }

    /**
     * The tracker goes into bitTrackerV3 and the binder into mActivityLifeCycleManager. Both
     * fields must be visible within this package for these assignments to compile, and callers can
     * use the setters without a provider.
     */
    public static void injectTracker(NativeHomeView instance, TrackingV3Tracker tracker) {
        instance.bitTrackerV3 = tracker;
    }

    public static void injectLifecycleCallbacks(NativeHomeView instance, ActivityLifecycleBinder lifecycleCallbacks) {
        instance.mActivityLifeCycleManager = lifecycleCallbacks;
    }
}
