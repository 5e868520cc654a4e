package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.auth2.tracking.ThirdPartyTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of ThirdPartySignUpView: sets its injected fields.
 */
public final class ThirdPartySignUpViewMembersInjector implements MembersInjector<ThirdPartySignUpView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<ScreenTracker> marketingTrackingSessionProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<ThirdPartyTracker> trackerProvider;

  public ThirdPartySignUpViewMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<ScreenTracker> marketingTrackingSessionProvider, Provider<Navigator> navigatorProvider, Provider<PresenterScope> presenterScopeProvider, Provider<ThirdPartyTracker> trackerProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.marketingTrackingSessionProvider = marketingTrackingSessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ThirdPartySignUpView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<ScreenTracker> marketingTrackingSessionProvider, Provider<Navigator> navigatorProvider, Provider<PresenterScope> presenterScopeProvider, Provider<ThirdPartyTracker> trackerProvider) {
    return new ThirdPartySignUpViewMembersInjector(activityProvider, loadingOverlayProvider, marketingTrackingSessionProvider, navigatorProvider, presenterScopeProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ThirdPartySignUpView instance) {
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectMarketingTrackingSession(instance, marketingTrackingSessionProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectActivity(ThirdPartySignUpView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectLoadingOverlay(ThirdPartySignUpView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectMarketingTrackingSession(ThirdPartySignUpView instance, ScreenTracker marketingTrackingSession) {
    instance.marketingTrackingSession = marketingTrackingSession;
  }

  public static void injectNavigator(ThirdPartySignUpView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenterScope(ThirdPartySignUpView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  public static void injectTracker(ThirdPartySignUpView instance, ThirdPartyTracker trackingSession) {
    instance.trackingSession = trackingSession;
  }
}
