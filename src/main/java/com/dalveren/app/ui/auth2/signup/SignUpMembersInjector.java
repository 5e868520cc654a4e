package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;

import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.auth2.tracking.ThirdPartyTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters write straight into ThirdPartySignUpView fields. The method names do not match
 * the targets: injectTracker sets marketingTrackingSession and injectSettings sets navigator.
 */
public final class SignUpMembersInjector implements dagger.MembersInjector<ThirdPartySignUpView> {
  public static void injectActivity(ThirdPartySignUpView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectTracker(ThirdPartySignUpView instance, ScreenTracker tracker) {
    instance.marketingTrackingSession = tracker;
  }

  public static void injectSettings(ThirdPartySignUpView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectDialogManager(ThirdPartySignUpView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  /**
   * Fills scope, despite the method name.
   */
  public static void injectEventBus(ThirdPartySignUpView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  /**
   * Fills trackingSession, which is separate from marketingTrackingSession.
   */
  public static void injectAuthTracker(ThirdPartySignUpView instance, ThirdPartyTracker tracker) {
    instance.trackingSession = tracker;
  }
}
