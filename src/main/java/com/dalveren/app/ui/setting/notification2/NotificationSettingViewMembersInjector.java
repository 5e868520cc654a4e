package com.dalveren.app.ui.setting.notification2;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.FeatureToggleManager;

public final class NotificationSettingViewMembersInjector implements MembersInjector<NotificationSettingView> {
  private final Provider<FeatureToggleManager> notificationHelperProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<NotificationSettingPresenter> presenterProvider;
  private final Provider<LoadingOverlay> loaderProvider;
  private final Provider<RegionConfig> regionConfigProvider;
  private final Provider<PresenterScope> busProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<NotificationSoundStore> notificationConfigProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  public NotificationSettingViewMembersInjector(Provider<FeatureToggleManager> notificationHelperProvider, Provider<Activity> activityProvider, Provider<NotificationSettingPresenter> presenterProvider, Provider<LoadingOverlay> loaderProvider, Provider<RegionConfig> regionConfigProvider, Provider<PresenterScope> busProvider, Provider<UserInfo> userInfoProvider, Provider<NotificationSoundStore> notificationConfigProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.notificationHelperProvider = notificationHelperProvider;
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.loaderProvider = loaderProvider;
    this.regionConfigProvider = regionConfigProvider;
    this.busProvider = busProvider;
    this.userInfoProvider = userInfoProvider;
    this.notificationConfigProvider = notificationConfigProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  public static MembersInjector<NotificationSettingView> create(Provider<FeatureToggleManager> notificationHelperProvider, Provider<Activity> activityProvider, Provider<NotificationSettingPresenter> presenterProvider, Provider<LoadingOverlay> loaderProvider, Provider<RegionConfig> regionConfigProvider, Provider<PresenterScope> busProvider, Provider<UserInfo> userInfoProvider, Provider<NotificationSoundStore> notificationConfigProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    return new NotificationSettingViewMembersInjector(notificationHelperProvider, activityProvider, presenterProvider, loaderProvider, regionConfigProvider, busProvider, userInfoProvider, notificationConfigProvider, settingConfigStoreProvider);
  }

  @Override
  public void injectMembers(NotificationSettingView instance) {
    setNotificationHelper(instance, notificationHelperProvider.get());
    setActivity(instance, activityProvider.get());
    setPresenter(instance, presenterProvider.get());
    setLoader(instance, loaderProvider.get());
    setRegionConfig(instance, regionConfigProvider.get());
    setBus(instance, busProvider.get());
    setUserInfo(instance, userInfoProvider.get());
    setNotificationConfig(instance, notificationConfigProvider.get());
    setSettingConfigStore(instance, settingConfigStoreProvider.get());
  }

  public static void setNotificationHelper(
      NotificationSettingView instance, FeatureToggleManager notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void setActivity(NotificationSettingView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setPresenter(
      NotificationSettingView instance, NotificationSettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setLoader(NotificationSettingView instance, LoadingOverlay loader) {
    instance.loader = loader;
  }

  public static void setRegionConfig(NotificationSettingView instance, RegionConfig regionConfig) {
    instance.regionConfig = regionConfig;
  }

  public static void setBus(NotificationSettingView instance, PresenterScope bus) {
    instance.bus = bus;
  }

  public static void setUserInfo(NotificationSettingView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void setNotificationConfig(
      NotificationSettingView instance, NotificationSoundStore notificationConfig) {
    instance.notificationConfig = notificationConfig;
  }

  public static void setSettingConfigStore(
      NotificationSettingView instance, SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }

}
