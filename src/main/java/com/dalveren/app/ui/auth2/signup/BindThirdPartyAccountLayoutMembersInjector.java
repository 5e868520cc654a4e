package com.dalveren.app.ui.auth2.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters for BindThirdPartyAccountView fields. injectSettings sets navigator,
 * injectEventBus sets scope and injectDialogManager sets progress.
 */
public final class BindThirdPartyAccountLayoutMembersInjector implements MembersInjector<BindThirdPartyAccountView> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> settingsProvider;
  private final Provider<BindThirdPartyAccountPresenter> presenterProvider;
  private final Provider<LoadingOverlay> dialogManagerProvider;
  private final Provider<PresenterScope> eventBusProvider;

  public BindThirdPartyAccountLayoutMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> settingsProvider, Provider<BindThirdPartyAccountPresenter> presenterProvider, Provider<LoadingOverlay> dialogManagerProvider, Provider<PresenterScope> eventBusProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.presenterProvider = presenterProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BindThirdPartyAccountView> create(Provider<Activity> activityProvider, Provider<Navigator> settingsProvider, Provider<BindThirdPartyAccountPresenter> presenterProvider, Provider<LoadingOverlay> dialogManagerProvider, Provider<PresenterScope> eventBusProvider) {
    return new BindThirdPartyAccountLayoutMembersInjector(activityProvider, settingsProvider, presenterProvider, dialogManagerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BindThirdPartyAccountView instance) {
    injectActivity(instance, activityProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectActivity(BindThirdPartyAccountView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectSettings(BindThirdPartyAccountView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(BindThirdPartyAccountView instance,
      BindThirdPartyAccountPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDialogManager(BindThirdPartyAccountView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectEventBus(BindThirdPartyAccountView instance, PresenterScope scope) {
    instance.scope = scope;
  }
}
