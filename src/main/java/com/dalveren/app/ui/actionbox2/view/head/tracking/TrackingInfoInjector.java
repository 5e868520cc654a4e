/*
 * Supplies a TrackingV3Tracker to an ActionBoxTrackerImpl after construction: create wraps a
 * provider, injectMembers pulls one tracker from it on each call and hands it to the static
 * injectTrackingInfo, which writes the bitTrackerV3 field directly.
 */
package com.dalveren.app.ui.actionbox2.view.head.tracking;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackingInfoInjector
	implements MembersInjector<ActionBoxTrackerImpl>
{
  private final Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> trackingInfoProvider;

  public TrackingInfoInjector(Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> trackingInfoProvider) {
    this.trackingInfoProvider = trackingInfoProvider;
  }

  public static MembersInjector<ActionBoxTrackerImpl> create(Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> trackingInfoProvider) {
    return new TrackingInfoInjector(trackingInfoProvider);
  }

  @Override
  public void injectMembers(ActionBoxTrackerImpl instance) {
    // A new get() happens for each injection, so whether several instances share one tracker
    // depends on how the provider is scoped.
    injectTrackingInfo(instance, trackingInfoProvider.get());
  }

	public static void injectTrackingInfo(ActionBoxTrackerImpl trackerImpl, com.dalveren.app.tracking.trackingv3.TrackingV3Tracker tracker)
	{
		trackerImpl.bitTrackerV3 = tracker;
	}
}
