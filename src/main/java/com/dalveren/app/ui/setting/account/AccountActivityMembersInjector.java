package com.dalveren.app.ui.setting.account;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of AccountActivity: sets its injected fields.
 */
public final class AccountActivityMembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<Navigator> navigatorProvider;

  public AccountActivityMembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<AccountActivity> create(Provider<Navigator> navigatorProvider) {
    return new AccountActivityMembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(AccountActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
