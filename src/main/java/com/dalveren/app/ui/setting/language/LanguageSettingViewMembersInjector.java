package com.dalveren.app.ui.setting.language;

import android.app.Activity;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of LanguageSettingView: sets its injected fields.
 */
public final class LanguageSettingViewMembersInjector implements MembersInjector<LanguageSettingView> {
  private final Provider<Activity> activityProvider;
  private final Provider<DeviceStore> deviceStoreProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<LanguageSettingPresenter> presenterProvider;
  private final Provider<PresenterScope> scopeProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  public LanguageSettingViewMembersInjector(Provider<Activity> activityProvider, Provider<DeviceStore> deviceStoreProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<LanguageSettingPresenter> presenterProvider, Provider<PresenterScope> scopeProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.activityProvider = activityProvider;
    this.deviceStoreProvider = deviceStoreProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.presenterProvider = presenterProvider;
    this.scopeProvider = scopeProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  public static MembersInjector<LanguageSettingView> create(Provider<Activity> activityProvider, Provider<DeviceStore> deviceStoreProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<LanguageSettingPresenter> presenterProvider, Provider<PresenterScope> scopeProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    return new LanguageSettingViewMembersInjector(activityProvider, deviceStoreProvider, loadingOverlayProvider, presenterProvider, scopeProvider, settingConfigStoreProvider);
  }

  @Override
  public void injectMembers(LanguageSettingView instance) {
    injectActivity(instance, activityProvider.get());
    injectDeviceStore(instance, deviceStoreProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectScope(instance, scopeProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
  }

  public static void injectActivity(LanguageSettingView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectDeviceStore(LanguageSettingView instance, DeviceStore languageStore) {
    instance.languageStore = languageStore;
  }

  public static void injectLoadingOverlay(LanguageSettingView instance, LoadingOverlay uiRefresher) {
    instance.uiRefresher = uiRefresher;
  }

  public static void injectPresenter(LanguageSettingView instance, LanguageSettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectScope(LanguageSettingView instance, PresenterScope userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }

  public static void injectSettingConfigStore(LanguageSettingView instance, SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }
}
