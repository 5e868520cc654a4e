package com.dalveren.app.ui.activity;

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

public final class ActivityTabViewInjector
	implements dagger.b<ActivityTabView>
{
	/**
	 * Assigns the tracker that tab clicks report to.
	 */
	public static void injectTracking(ActivityTabView paramActivityTabView, TrackingV3Tracker paramTrackingV3Tracker)
	{
		paramActivityTabView.tracking = paramTrackingV3Tracker;
	}
}
