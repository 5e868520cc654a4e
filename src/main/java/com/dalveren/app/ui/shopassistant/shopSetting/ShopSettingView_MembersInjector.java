package com.dalveren.app.ui.shopassistant.shopSetting;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters for ShopSettingView fields. Each one only assigns the value, with no null check.
 */
public final class ShopSettingView_MembersInjector
    implements MembersInjector<ShopSettingView> {
  public static void injectActivity(ShopSettingView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectNavigator(ShopSettingView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * The presenter is attached to the view later, in initViews.
   */
  public static void injectPresenter(ShopSettingView instance, ShopSettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLoadingOverlay(ShopSettingView instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }

  public static void injectPresenterScope(ShopSettingView instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }

  /**
   * initViews draws with this first. bindUserInfo replaces it whenever new user info arrives.
   */
  public static void injectUserInfo(ShopSettingView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectSettingConfigStore(ShopSettingView instance, SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }
}
