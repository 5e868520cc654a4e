package com.dalveren.app.ui.shopassistant.shopProfile;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/** Static setters for ShopAssistantFragment's injected fields; the shop profile graph calls them field by field. */
public final class ShopAssistantFragmentMembersInjector {
  private ShopAssistantFragmentMembersInjector() {
  }

  public static void injectLoadingOverlay(ShopAssistantFragment instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }

  public static void injectPresenter(ShopAssistantFragment instance, ShopProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(ShopAssistantFragment instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }

  public static void injectNavigator(ShopAssistantFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectShopeeNavigator(ShopAssistantFragment instance,
      com.dalveren.navigator.Navigator shopeeNavigator) {
    instance.shopeeNavigator = shopeeNavigator;
  }

  public static void injectLoginSessionManager(ShopAssistantFragment instance,
      LoginSessionManager loginSessionManager) {
    instance.loginSessionManager = loginSessionManager;
  }

  public static void injectActivity(ShopAssistantFragment instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectUiStatusStore(ShopAssistantFragment instance, UiStatusStore uiStatusStore) {
    instance.uiStatusStore = uiStatusStore;
  }

  public static void injectActionBarController(ShopAssistantFragment instance,
      ActionBarController actionBarController) {
    instance.actionBarController = actionBarController;
  }

  public static void injectUserInfo(ShopAssistantFragment instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectRnBundleFeatureFlags(ShopAssistantFragment instance,
      RnBundleFeatureFlags rnBundleFeatureFlags) {
    instance.rnBundleFeatureFlags = rnBundleFeatureFlags;
  }
}
