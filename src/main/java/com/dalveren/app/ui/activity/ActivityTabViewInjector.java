/*
 * Fills the tracking field of an ActivityTabView from a TrackingV3Tracker provider: injectMembers
 * fetches one tracker per call and passes it to the static injectTracking, which assigns it
 * directly, so that field has to stay visible within this package.
 */
package com.dalveren.app.ui.activity;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

public final class ActivityTabViewInjector
	implements MembersInjector<ActivityTabView>
{
  private final Provider<TrackingV3Tracker> trackingProvider;

  public ActivityTabViewInjector(Provider<TrackingV3Tracker> trackingProvider) {
    this.trackingProvider = trackingProvider;
  }

  public static MembersInjector<ActivityTabView> create(Provider<TrackingV3Tracker> trackingProvider) {
    return new ActivityTabViewInjector(trackingProvider);
  }

  @Override
  public void injectMembers(ActivityTabView instance) {
    injectTracking(instance, trackingProvider.get());
  }

	public static void injectTracking(ActivityTabView paramActivityTabView, TrackingV3Tracker paramTrackingV3Tracker)
	{
		paramActivityTabView.tracking = paramTrackingV3Tracker;
	}
}
