package com.dalveren.app.ui.setting.notification2;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.FeatureToggleManager;

public final class NotificationSettingViewMembersInjector implements dagger.MembersInjector<NotificationSettingView> {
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
