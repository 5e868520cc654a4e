package com.dalveren.app.ui.shopassistant;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.EventBusHelper;

/**
 * Each method assigns one field directly; any field not injected stays null.
 */
public final class ShopAssistantViewMembersInjector implements dagger.MembersInjector<ShopAssistantBaseView> {
  public static void injectConfigStore(ShopAssistantBaseView instance,
      SettingConfigStore configStore) {
    instance.settingConfigStore = configStore;
  }

  /**
   * Parameter names here differ from the fields they fill; the field is what counts, so the
   * Navigator goes to navigator.
   */
  public static void injectLanguageHelper(ShopAssistantBaseView instance, Navigator languageHelper) {
    instance.navigator = languageHelper;
  }

  /**
   * The ShopAssistantConfig is stored in config, the PresenterScope below in presenterScope.
   */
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
