package com.dalveren.app.ui.auth2.password.set;

import android.app.Activity;
import com.dalveren.app.ui.auth2.tracking.SetPasswordTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of SetPasswordView: sets its injected fields.
 */
public final class SetPasswordViewMembersInjector implements MembersInjector<SetPasswordView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<SetPasswordPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<SetPasswordTracker> trackerProvider;

  public SetPasswordViewMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<SetPasswordPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<SetPasswordTracker> trackerProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SetPasswordView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<SetPasswordPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<SetPasswordTracker> trackerProvider) {
    return new SetPasswordViewMembersInjector(activityProvider, loadingOverlayProvider, navigatorProvider, presenterProvider, presenterScopeProvider, trackerProvider);
  }

  @Override
  public void injectMembers(SetPasswordView instance) {
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectActivity(SetPasswordView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectLoadingOverlay(SetPasswordView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectNavigator(SetPasswordView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(SetPasswordView instance, SetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(SetPasswordView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  public static void injectTracker(SetPasswordView instance, SetPasswordTracker trackingSession) {
    instance.trackingSession = trackingSession;
  }
}
