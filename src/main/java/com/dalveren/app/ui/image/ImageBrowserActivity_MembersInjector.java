/*
 * Injects an ImageBrowserActivity's tracker: injectMembers takes a TrackingV3Tracker from the
 * provider on each call and assigns it through the static injectTracker, which writes the
 * package-private field directly.
 */
package com.dalveren.app.ui.image;

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageBrowserActivity_MembersInjector implements MembersInjector<ImageBrowserActivity> {
  @Override
  public void injectMembers(ImageBrowserActivity instance) {
    injectTracker(instance, this.trackerProvider.get());
  }

  private final Provider<TrackingV3Tracker> trackerProvider;

  public ImageBrowserActivity_MembersInjector(Provider<TrackingV3Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static void injectTracker(ImageBrowserActivity instance, TrackingV3Tracker tracker) {
    instance.tracker = tracker;
  }
}
