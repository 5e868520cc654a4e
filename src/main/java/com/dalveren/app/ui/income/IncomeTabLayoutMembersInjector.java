/*
 * Dagger members injector that sets the tab layout's userInfo field from a provider; the static
 * setter lets the field be set without an injector instance.
 */
package com.dalveren.app.ui.income;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;

import dagger.MembersInjector;

public final class IncomeTabLayoutMembersInjector implements MembersInjector<IncomeTabLayout> {
  private final Provider<UserInfo> userInfoProvider;

  public IncomeTabLayoutMembersInjector(Provider<UserInfo> userInfoProvider) {
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<IncomeTabLayout> create(Provider<UserInfo> userInfoProvider) {
    return new IncomeTabLayoutMembersInjector(userInfoProvider);
  }

  @Override
  public void injectMembers(IncomeTabLayout instance) {
    // Fetches from the provider on each call, so each injected layout gets whatever the provider
    // returns at that moment.
    injectUserInfo(instance, userInfoProvider.get());
  }

   public static void injectUserInfo(IncomeTabLayout layout, UserInfo userInfo) {
      layout.userInfo = userInfo;
   }
}
