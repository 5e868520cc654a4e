package com.dalveren.app.ui.setting;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of SettingView: sets its injected fields.
 */
public final class SettingViewMembersInjector implements MembersInjector<SettingView> {
  private final Provider<Navigator> navigatorProvider;
  private final Provider<UserInfo> userInfoProvider;

  public SettingViewMembersInjector(Provider<Navigator> navigatorProvider, Provider<UserInfo> userInfoProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<SettingView> create(Provider<Navigator> navigatorProvider, Provider<UserInfo> userInfoProvider) {
    return new SettingViewMembersInjector(navigatorProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(SettingView instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectNavigator(SettingView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectUserInfo(SettingView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
