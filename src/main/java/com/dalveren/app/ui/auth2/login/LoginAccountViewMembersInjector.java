/*
 * Fills the injected fields of a LoginAccountView from seven providers. injectMembers calls get on
 * each provider once per call and stores the result through the matching static inject method, in
 * a fixed order: activity, loading overlay, screen tracker, navigator, presenter, presenter scope,
 * tracking session. The static methods can also set a single field on their own. create is a
 * static factory equivalent to the constructor.
 */
package com.dalveren.app.ui.auth2.login;

import android.app.Activity;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.auth2.tracking.AvatarLoginTrackingSession;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of LoginAccountView: sets its injected fields.
 */
public final class LoginAccountViewMembersInjector implements MembersInjector<LoginAccountView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  /**
   * Supplies the ScreenTracker stored in the view's marketingTrackingSession field.
   */
  private final Provider<ScreenTracker> marketingTrackingSessionProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<LoginAccountPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  /**
   * Supplies the AvatarLoginTrackingSession stored in the view's trackingSession field.
   */
  private final Provider<AvatarLoginTrackingSession> trackerProvider;

  /**
   * Providers are stored, not resolved, so nothing is obtained from them until injectMembers runs.
   */
  public LoginAccountViewMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<ScreenTracker> marketingTrackingSessionProvider, Provider<Navigator> navigatorProvider, Provider<LoginAccountPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<AvatarLoginTrackingSession> trackerProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.marketingTrackingSessionProvider = marketingTrackingSessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<LoginAccountView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<ScreenTracker> marketingTrackingSessionProvider, Provider<Navigator> navigatorProvider, Provider<LoginAccountPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<AvatarLoginTrackingSession> trackerProvider) {
    return new LoginAccountViewMembersInjector(activityProvider, loadingOverlayProvider, marketingTrackingSessionProvider, navigatorProvider, presenterProvider, presenterScopeProvider, trackerProvider);
  }

  @Override
  public void injectMembers(LoginAccountView instance) {
    // A fresh get happens on every injection, so whether two views share an instance depends on
    // the provider's binding, not on this class.
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectMarketingTrackingSession(instance, marketingTrackingSessionProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectActivity(LoginAccountView instance, Activity activity) {
    instance.activity = activity;
  }

  /**
   * The LoadingOverlay is stored in the field named progress.
   */
  public static void injectLoadingOverlay(LoginAccountView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectMarketingTrackingSession(LoginAccountView instance, ScreenTracker marketingTrackingSession) {
    instance.marketingTrackingSession = marketingTrackingSession;
  }

  public static void injectNavigator(LoginAccountView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(LoginAccountView instance, LoginAccountPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The PresenterScope is stored in the field named scope.
   */
  public static void injectPresenterScope(LoginAccountView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  public static void injectTracker(LoginAccountView instance, AvatarLoginTrackingSession trackingSession) {
    instance.trackingSession = trackingSession;
  }
}
