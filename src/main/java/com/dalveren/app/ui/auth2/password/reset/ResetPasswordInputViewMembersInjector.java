package com.dalveren.app.ui.auth2.password.reset;

import android.app.Activity;
import com.dalveren.app.ui.auth2.tracking.VerificationTrackingSession;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of ResetPasswordInputView: sets its injected fields.
 */
public final class ResetPasswordInputViewMembersInjector implements MembersInjector<ResetPasswordInputView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ResetPasswordPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<VerificationTrackingSession> trackerProvider;

  public ResetPasswordInputViewMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<ResetPasswordPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<VerificationTrackingSession> trackerProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ResetPasswordInputView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<ResetPasswordPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<VerificationTrackingSession> trackerProvider) {
    return new ResetPasswordInputViewMembersInjector(activityProvider, loadingOverlayProvider, navigatorProvider, presenterProvider, presenterScopeProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ResetPasswordInputView instance) {
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectActivity(ResetPasswordInputView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectLoadingOverlay(ResetPasswordInputView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectNavigator(ResetPasswordInputView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(ResetPasswordInputView instance, ResetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(ResetPasswordInputView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  public static void injectTracker(ResetPasswordInputView instance, VerificationTrackingSession trackingSession) {
    instance.trackingSession = trackingSession;
  }
}
