package com.dalveren.app.ui.auth2.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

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
public final class SignUpMembersInjector implements MembersInjector<ThirdPartySignUpView> {
  private final Provider<Activity> activityProvider;
  private final Provider<ScreenTracker> trackerProvider;
  private final Provider<Navigator> settingsProvider;
  private final Provider<LoadingOverlay> dialogManagerProvider;
  private final Provider<PresenterScope> eventBusProvider;
  private final Provider<ThirdPartyTracker> authTrackerProvider;

  public SignUpMembersInjector(Provider<Activity> activityProvider, Provider<ScreenTracker> trackerProvider, Provider<Navigator> settingsProvider, Provider<LoadingOverlay> dialogManagerProvider, Provider<PresenterScope> eventBusProvider, Provider<ThirdPartyTracker> authTrackerProvider) {
    this.activityProvider = activityProvider;
    this.trackerProvider = trackerProvider;
    this.settingsProvider = settingsProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.authTrackerProvider = authTrackerProvider;
  }

  public static MembersInjector<ThirdPartySignUpView> create(Provider<Activity> activityProvider, Provider<ScreenTracker> trackerProvider, Provider<Navigator> settingsProvider, Provider<LoadingOverlay> dialogManagerProvider, Provider<PresenterScope> eventBusProvider, Provider<ThirdPartyTracker> authTrackerProvider) {
    return new SignUpMembersInjector(activityProvider, trackerProvider, settingsProvider, dialogManagerProvider, eventBusProvider, authTrackerProvider);
  }

  @Override
  public void injectMembers(ThirdPartySignUpView instance) {
    injectActivity(instance, activityProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectAuthTracker(instance, authTrackerProvider.get());
  }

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
