/*
 * A Dagger MembersInjector that fills the injected fields of ShopSettingView. injectMembers takes
 * one value from each provider and stores it through a static inject method. Each static method
 * sets a single package-private field and can also be called on its own. The providers' bindings
 * decide whether repeated injections share instances.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class ShopSettingView_MembersInjector
    implements MembersInjector<ShopSettingView> {
  /**
   * Each provider is queried on every injectMembers call.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ShopSettingPresenter> presenterProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  public ShopSettingView_MembersInjector(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<ShopSettingPresenter> presenterProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<PresenterScope> presenterScopeProvider, Provider<UserInfo> userInfoProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.activityProvider = activityProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.userInfoProvider = userInfoProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  /**
   * Static factory that is equivalent to calling the constructor with the same seven providers.
   */
  public static MembersInjector<ShopSettingView> create(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<ShopSettingPresenter> presenterProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<PresenterScope> presenterScopeProvider, Provider<UserInfo> userInfoProvider, Provider<SettingConfigStore> settingConfigStoreProvider) {
    return new ShopSettingView_MembersInjector(activityProvider, navigatorProvider, presenterProvider, loadingOverlayProvider, presenterScopeProvider, userInfoProvider, settingConfigStoreProvider);
  }

  @Override
  public void injectMembers(ShopSettingView instance) {
    // The providers are queried and the fields assigned in this fixed order. The order only
    // matters if a provider's get has side effects.
    injectActivity(instance, activityProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is package-private and this class is
   * in the same package.
   */
  public static void injectActivity(ShopSettingView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectNavigator(ShopSettingView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(ShopSettingView instance, ShopSettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLoadingOverlay(ShopSettingView instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }

  public static void injectPresenterScope(ShopSettingView instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }

  public static void injectUserInfo(ShopSettingView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectSettingConfigStore(ShopSettingView instance, SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }
}
