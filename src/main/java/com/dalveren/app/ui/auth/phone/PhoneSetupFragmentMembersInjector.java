package com.dalveren.app.ui.auth.phone;

import android.app.Activity;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.ui.auth.tracking.PhoneTrackingSession;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of PhoneSetupFragment: sets its injected fields.
 */
public final class PhoneSetupFragmentMembersInjector implements MembersInjector<PhoneSetupFragment> {
  private final Provider<PhonePresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<ActionTracker> actionTrackerProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<PhoneTrackingSession> trackerProvider;

  public PhoneSetupFragmentMembersInjector(Provider<PhonePresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<Navigator> navigatorProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Activity> activityProvider, Provider<UserInfo> userInfoProvider, Provider<ActionTracker> actionTrackerProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<PhoneTrackingSession> trackerProvider) {
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.navigatorProvider = navigatorProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.activityProvider = activityProvider;
    this.userInfoProvider = userInfoProvider;
    this.actionTrackerProvider = actionTrackerProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<PhoneSetupFragment> create(Provider<PhonePresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<Navigator> navigatorProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Activity> activityProvider, Provider<UserInfo> userInfoProvider, Provider<ActionTracker> actionTrackerProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<PhoneTrackingSession> trackerProvider) {
    return new PhoneSetupFragmentMembersInjector(presenterProvider, presenterScopeProvider, navigatorProvider, loadingOverlayProvider, activityProvider, userInfoProvider, actionTrackerProvider, settingConfigStoreProvider, featureToggleManagerProvider, trackerProvider);
  }

  @Override
  public void injectMembers(PhoneSetupFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectActivity(instance, activityProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectActionTracker(instance, actionTrackerProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectTrackingSession(instance, trackerProvider.get());
  }

  public static void injectPresenter(PhoneSetupFragment instance, PhonePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(PhoneSetupFragment instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }

  public static void injectNavigator(PhoneSetupFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectLoadingOverlay(PhoneSetupFragment instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }

  public static void injectActivity(PhoneSetupFragment instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectUserInfo(PhoneSetupFragment instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectActionTracker(PhoneSetupFragment instance, ActionTracker actionTracker) {
    instance.actionTracker = actionTracker;
  }

  public static void injectSettingConfigStore(PhoneSetupFragment instance, SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }

  public static void injectFeatureToggleManager(PhoneSetupFragment instance, FeatureToggleManager featureToggleManager) {
    instance.featureToggleManager = featureToggleManager;
  }

  public static void injectTrackingSession(PhoneSetupFragment instance, PhoneTrackingSession tracker) {
    instance.tracker = tracker;
  }
}
