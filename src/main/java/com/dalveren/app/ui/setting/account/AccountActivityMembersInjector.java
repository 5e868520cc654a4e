package com.dalveren.app.ui.setting.account;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of AccountActivity: sets its injected fields.
 */
public final class AccountActivityMembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<Navigator> navigatorProvider;
  private final Provider<UserInfo> userInfoProvider;

  public AccountActivityMembersInjector(Provider<Navigator> navigatorProvider, Provider<UserInfo> userInfoProvider) {
    this.navigatorProvider = navigatorProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<AccountActivity> create(Provider<Navigator> navigatorProvider, Provider<UserInfo> userInfoProvider) {
    return new AccountActivityMembersInjector(navigatorProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectNavigator(AccountActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectUserInfo(AccountActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
