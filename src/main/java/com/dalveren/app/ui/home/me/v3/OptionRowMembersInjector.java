/*
 * Dagger members injector that sets an OptionRow's userInfo field: injectMembers gets one UserInfo
 * from the provider on each call and passes it to the static injectUserInfo, which callers can
 * also use directly.
 */
package com.dalveren.app.ui.home.me.v3;

import javax.inject.Provider;
import dagger.MembersInjector;

import com.dalveren.app.appuser.UserInfo;

public final class OptionRowMembersInjector implements MembersInjector<OptionRow> {
  private final Provider<UserInfo> userInfoProvider;

  public OptionRowMembersInjector(Provider<UserInfo> userInfoProvider) {
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<OptionRow> create(Provider<UserInfo> userInfoProvider) {
    return new OptionRowMembersInjector(userInfoProvider);
  }

  @Override
  public void injectMembers(OptionRow instance) {
    injectUserInfo(instance, userInfoProvider.get());
  }

    public static void injectUserInfo(OptionRow instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}
