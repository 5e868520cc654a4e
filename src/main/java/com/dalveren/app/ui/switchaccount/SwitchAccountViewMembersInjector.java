/*
 * Implements Dagger's MembersInjector to fill six fields of a SwitchAccountView from providers.
 * The constructor, or create, stores the providers. injectMembers then calls get on each provider
 * in a fixed order and hands each value to a matching static setter. The static setters can also
 * be called on their own to set a single field. Setter names differ from the fields they write:
 * injectPreferences writes navigator, injectDialogHelper writes progress and injectAccountManager
 * writes scope, so trace a field by its assignment.
 */
package com.dalveren.app.ui.switchaccount;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.switchaccount.tracking.SwitchAccountTrackingSession;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchAccountViewMembersInjector
    implements MembersInjector<SwitchAccountView> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> preferencesProvider;
  private final Provider<SwitchAccountPresenter> presenterProvider;
  private final Provider<LoadingOverlay> dialogHelperProvider;
  private final Provider<PresenterScope> accountManagerProvider;
  private final Provider<SwitchAccountTrackingSession> trackingSessionProvider;

  public SwitchAccountViewMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> preferencesProvider, Provider<SwitchAccountPresenter> presenterProvider, Provider<LoadingOverlay> dialogHelperProvider, Provider<PresenterScope> accountManagerProvider, Provider<SwitchAccountTrackingSession> trackingSessionProvider) {
    this.activityProvider = activityProvider;
    this.preferencesProvider = preferencesProvider;
    this.presenterProvider = presenterProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.trackingSessionProvider = trackingSessionProvider;
  }

  /**
   * Static factory that does the same as the constructor, returning the instance typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<SwitchAccountView> create(Provider<Activity> activityProvider, Provider<Navigator> preferencesProvider, Provider<SwitchAccountPresenter> presenterProvider, Provider<LoadingOverlay> dialogHelperProvider, Provider<PresenterScope> accountManagerProvider, Provider<SwitchAccountTrackingSession> trackingSessionProvider) {
    return new SwitchAccountViewMembersInjector(activityProvider, preferencesProvider, presenterProvider, dialogHelperProvider, accountManagerProvider, trackingSessionProvider);
  }

  @Override
  public void injectMembers(SwitchAccountView instance) {
    // Each provider is queried once per injectMembers call, so every injected view gets whatever
    // instance its provider returns at that moment.
    injectActivity(instance, activityProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDialogHelper(instance, dialogHelperProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectTrackingSession(instance, trackingSessionProvider.get());
  }

  /**
   * Writes the field directly, so the field must be accessible from this package.
   */
  public static void injectActivity(SwitchAccountView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectPreferences(SwitchAccountView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(SwitchAccountView instance, SwitchAccountPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDialogHelper(SwitchAccountView instance, LoadingOverlay dialogHelper) {
    instance.progress = dialogHelper;
  }

  public static void injectAccountManager(SwitchAccountView instance, PresenterScope presenterScope) {
    instance.scope = presenterScope;
  }

  public static void injectTrackingSession(SwitchAccountView instance, SwitchAccountTrackingSession trackingSession) {
    instance.trackingSession = trackingSession;
  }
}
