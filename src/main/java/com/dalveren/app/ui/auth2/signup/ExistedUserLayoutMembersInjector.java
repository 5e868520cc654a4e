package com.dalveren.app.ui.auth2.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.auth2.tracking.ClickTrackingSession;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static field setters for ExistedUserView. injectSettings fills navigator, injectEventBus fills
 * scope and injectDialogManager fills progress.
 */
public final class ExistedUserLayoutMembersInjector implements MembersInjector<ExistedUserView> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> settingsProvider;
  private final Provider<ExistedUserPresenter> presenterProvider;
  private final Provider<LoadingOverlay> dialogManagerProvider;
  private final Provider<PresenterScope> eventBusProvider;
  private final Provider<ClickTrackingSession> authTrackerProvider;

  public ExistedUserLayoutMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> settingsProvider, Provider<ExistedUserPresenter> presenterProvider, Provider<LoadingOverlay> dialogManagerProvider, Provider<PresenterScope> eventBusProvider, Provider<ClickTrackingSession> authTrackerProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.presenterProvider = presenterProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.authTrackerProvider = authTrackerProvider;
  }

  public static MembersInjector<ExistedUserView> create(Provider<Activity> activityProvider, Provider<Navigator> settingsProvider, Provider<ExistedUserPresenter> presenterProvider, Provider<LoadingOverlay> dialogManagerProvider, Provider<PresenterScope> eventBusProvider, Provider<ClickTrackingSession> authTrackerProvider) {
    return new ExistedUserLayoutMembersInjector(activityProvider, settingsProvider, presenterProvider, dialogManagerProvider, eventBusProvider, authTrackerProvider);
  }

  @Override
  public void injectMembers(ExistedUserView instance) {
    injectActivity(instance, activityProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectAuthTracker(instance, authTrackerProvider.get());
  }

  public static void injectActivity(ExistedUserView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectSettings(ExistedUserView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(ExistedUserView instance, ExistedUserPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDialogManager(ExistedUserView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectEventBus(ExistedUserView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  /**
   * Takes a ClickTrackingSession and stores it in trackingSession.
   */
  public static void injectAuthTracker(ExistedUserView instance, ClickTrackingSession trackingSession) {
    instance.trackingSession = trackingSession;
  }
}
