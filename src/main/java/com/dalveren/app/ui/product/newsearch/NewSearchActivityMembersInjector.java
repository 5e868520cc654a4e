/*
 * Dagger members injector for NewSearchActivity whose static methods write a tracking tracker and
 * a feature toggle manager directly into the activity's fields.
 */
package com.dalveren.app.ui.product.newsearch;

import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;

import dagger.MembersInjector;

public final class NewSearchActivityMembersInjector implements MembersInjector<NewSearchActivity> {
  /**
   * Assigning the field directly means it must not be private, and each call overwrites any
   * earlier value.
   */
  public static void injectTrackingV3Tracker(
      NewSearchActivity activity, TrackingV3Tracker tracker) {
    activity.trackingV3Tracker = tracker;
  }

  // Fields are set through the static inject methods.
  public void injectMembers(NewSearchActivity activity) {}

  public static void injectFeatureToggleManager(
      NewSearchActivity activity, FeatureToggleManager featureToggleManager) {
    activity.featureToggleManager = featureToggleManager;
  }
}
