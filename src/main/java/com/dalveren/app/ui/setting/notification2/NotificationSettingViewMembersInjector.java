/*
 * Sets the nine injected fields of a NotificationSettingView from providers. injectMembers asks
 * each provider for an instance at call time and assigns it through a static helper per field, so
 * the view gets whatever scope each provider gives. The static helpers also let callers set a
 * single field directly. The view's fields are package-private, which is why this class shares its
 * package.
 */
package com.dalveren.app.ui.setting.notification2;

import android.app.Activity;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of NotificationSettingView: sets its injected fields.
 */
public final class NotificationSettingViewMembersInjector implements MembersInjector<NotificationSettingView> {
  /**
   * One provider per injected field, kept so that each injectMembers call resolves values anew.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<NotificationSoundStore> notificationSoundStoreProvider;
  private final Provider<NotificationSettingPresenter> presenterProvider;
  private final Provider<RegionConfig> regionConfigProvider;
  private final Provider<PresenterScope> scopeProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  private final Provider<UserInfo> userInfoProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public NotificationSettingViewMembersInjector(Provider<Activity> activityProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<NotificationSoundStore> notificationSoundStoreProvider, Provider<NotificationSettingPresenter> presenterProvider, Provider<RegionConfig> regionConfigProvider, Provider<PresenterScope> scopeProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<UserInfo> userInfoProvider) {
    this.activityProvider = activityProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.notificationSoundStoreProvider = notificationSoundStoreProvider;
    this.presenterProvider = presenterProvider;
    this.regionConfigProvider = regionConfigProvider;
    this.scopeProvider = scopeProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * Takes the same argument order as the constructor. Every parameter has a distinct type, so a
   * swapped argument fails to compile.
   */
  public static MembersInjector<NotificationSettingView> create(Provider<Activity> activityProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<NotificationSoundStore> notificationSoundStoreProvider, Provider<NotificationSettingPresenter> presenterProvider, Provider<RegionConfig> regionConfigProvider, Provider<PresenterScope> scopeProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<UserInfo> userInfoProvider) {
    return new NotificationSettingViewMembersInjector(activityProvider, featureToggleManagerProvider, loadingOverlayProvider, notificationSoundStoreProvider, presenterProvider, regionConfigProvider, scopeProvider, settingConfigStoreProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(NotificationSettingView instance) {
    injectActivity(instance, activityProvider.get());
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNotificationSoundStore(instance, notificationSoundStoreProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRegionConfig(instance, regionConfigProvider.get());
    injectScope(instance, scopeProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectActivity(NotificationSettingView instance, Activity activity) {
    instance.activity = activity;
  }

  /**
   * Stores the FeatureToggleManager in the field named notificationHelper, which
   * updateSoundOptions reads.
   */
  public static void injectFeatureToggleManager(NotificationSettingView instance, FeatureToggleManager notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectLoadingOverlay(NotificationSettingView instance, LoadingOverlay loader) {
    instance.loader = loader;
  }

  /**
   * The NotificationSoundStore goes into the field named notificationConfig.
   */
  public static void injectNotificationSoundStore(NotificationSettingView instance, NotificationSoundStore notificationConfig) {
    instance.notificationConfig = notificationConfig;
  }

  public static void injectPresenter(NotificationSettingView instance, NotificationSettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRegionConfig(NotificationSettingView instance, RegionConfig regionConfig) {
    instance.regionConfig = regionConfig;
  }

  /**
   * The PresenterScope goes into bus, on which setUp registers the presenter.
   */
  public static void injectScope(NotificationSettingView instance, PresenterScope bus) {
    instance.bus = bus;
  }

  public static void injectSettingConfigStore(NotificationSettingView instance, SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }

  /**
   * A later setUserInfo call on the view replaces this value and rebinds the switches.
   */
  public static void injectUserInfo(NotificationSettingView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
