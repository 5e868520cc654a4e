/*
 * Dagger members injector for ShopAssistantBaseView that sets six fields, each from its own
 * provider. injectMembers pulls one value from each provider per call, in a fixed order. It writes
 * each value through a public static setter that can also be used on its own.
 */
package com.dalveren.app.ui.shopassistant;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.EventBusHelper;

public final class ShopAssistantViewMembersInjector implements MembersInjector<ShopAssistantBaseView> {
  private final Provider<SettingConfigStore> configStoreProvider;
  /**
   * Supplies the Navigator that injectLanguageHelper stores in the navigator field.
   */
  private final Provider<Navigator> languageHelperProvider;
  /**
   * Supplies the ShopAssistantConfig that injectTracker stores in the config field.
   */
  private final Provider<ShopAssistantConfig> trackerProvider;
  /**
   * Supplies the PresenterScope that injectShopSettings stores in the presenterScope field.
   */
  private final Provider<PresenterScope> shopSettingsProvider;
  private final Provider<EventBusHelper> eventBusProvider;
  private final Provider<UserInfo> userInfoProvider;

  /**
   * All six providers are kept as given, and none is called until injectMembers runs.
   */
  public ShopAssistantViewMembersInjector(Provider<SettingConfigStore> configStoreProvider, Provider<Navigator> languageHelperProvider, Provider<ShopAssistantConfig> trackerProvider, Provider<PresenterScope> shopSettingsProvider, Provider<EventBusHelper> eventBusProvider, Provider<UserInfo> userInfoProvider) {
    this.configStoreProvider = configStoreProvider;
    this.languageHelperProvider = languageHelperProvider;
    this.trackerProvider = trackerProvider;
    this.shopSettingsProvider = shopSettingsProvider;
    this.eventBusProvider = eventBusProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same six providers in the same order.
   */
  public static MembersInjector<ShopAssistantBaseView> create(Provider<SettingConfigStore> configStoreProvider, Provider<Navigator> languageHelperProvider, Provider<ShopAssistantConfig> trackerProvider, Provider<PresenterScope> shopSettingsProvider, Provider<EventBusHelper> eventBusProvider, Provider<UserInfo> userInfoProvider) {
    return new ShopAssistantViewMembersInjector(configStoreProvider, languageHelperProvider, trackerProvider, shopSettingsProvider, eventBusProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(ShopAssistantBaseView instance) {
    // Each get() runs at injection time in this order. If one throws, the fields already written
    // stay set and the remaining ones stay unset.
    injectConfigStore(instance, configStoreProvider.get());
    injectLanguageHelper(instance, languageHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectShopSettings(instance, shopSettingsProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectConfigStore(ShopAssistantBaseView instance,
      SettingConfigStore configStore) {
    instance.settingConfigStore = configStore;
  }

  public static void injectLanguageHelper(ShopAssistantBaseView instance, Navigator languageHelper) {
    instance.navigator = languageHelper;
  }

  public static void injectTracker(ShopAssistantBaseView instance, ShopAssistantConfig tracker) {
    instance.config = tracker;
  }

  public static void injectShopSettings(ShopAssistantBaseView instance,
      PresenterScope shopSettings) {
    instance.presenterScope = shopSettings;
  }

  public static void injectEventBus(ShopAssistantBaseView instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectUserInfo(ShopAssistantBaseView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
