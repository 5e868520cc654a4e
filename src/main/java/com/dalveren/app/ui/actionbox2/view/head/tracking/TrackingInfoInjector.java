package com.dalveren.app.ui.actionbox2.view.head.tracking;

public final class TrackingInfoInjector
	implements dagger.b<ActionBoxTrackerImpl>
{
	/**
	 * Assigns the tracker field directly; the target must already exist.
	 */
	public static void injectTrackingInfo(ActionBoxTrackerImpl trackerImpl, com.dalveren.app.tracking.trackingv3.TrackingV3Tracker tracker)
	{
		trackerImpl.bitTrackerV3 = tracker;
	}
}
