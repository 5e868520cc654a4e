package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import com.dalveren.app.ui.auth2.tracking.ClickTrackingSession;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of ExistedUserView: sets its injected fields.
 */
public final class ExistedUserViewMembersInjector implements MembersInjector<ExistedUserView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ExistedUserPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<ClickTrackingSession> trackerProvider;

  public ExistedUserViewMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<ExistedUserPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<ClickTrackingSession> trackerProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ExistedUserView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<ExistedUserPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<ClickTrackingSession> trackerProvider) {
    return new ExistedUserViewMembersInjector(activityProvider, loadingOverlayProvider, navigatorProvider, presenterProvider, presenterScopeProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ExistedUserView instance) {
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectActivity(ExistedUserView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectLoadingOverlay(ExistedUserView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectNavigator(ExistedUserView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(ExistedUserView instance, ExistedUserPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(ExistedUserView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  public static void injectTracker(ExistedUserView instance, ClickTrackingSession trackingSession) {
    instance.trackingSession = trackingSession;
  }
}
