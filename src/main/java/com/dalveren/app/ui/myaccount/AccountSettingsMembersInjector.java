/*
 * Dagger members injector for `AccountSettingsActivity`. It holds one provider per injected field,
 * and `injectMembers` asks each provider for a value and writes it directly into the activity's
 * package-private fields. The static setters do the actual writes, so code in the same package can
 * inject a single field without creating this class.
 */
package com.dalveren.app.ui.myaccount;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSettingsMembersInjector implements MembersInjector<AccountSettingsActivity> {
  private final Provider<ChatBadgeUpdateInteractor> chatInteractorProvider;
  private final Provider<UserInfo> userInfoProvider;

  public AccountSettingsMembersInjector(Provider<ChatBadgeUpdateInteractor> chatInteractorProvider, Provider<UserInfo> userInfoProvider) {
    this.chatInteractorProvider = chatInteractorProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<AccountSettingsActivity> create(Provider<ChatBadgeUpdateInteractor> chatInteractorProvider, Provider<UserInfo> userInfoProvider) {
    return new AccountSettingsMembersInjector(chatInteractorProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(AccountSettingsActivity instance) {
    // Sets `chatInteractor` first, then `userInfo`. Both must be set before `configureActionBar`
    // runs, because it reads both.
    injectChatInteractor(instance, chatInteractorProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }


  public static void injectChatInteractor(AccountSettingsActivity instance,
                                          ChatBadgeUpdateInteractor chatInteractor) {
    // Direct field assignment works only because the field is package-private and this class is in
    // the same package.
    instance.chatInteractor = chatInteractor;
  }

  public static void injectUserInfo(AccountSettingsActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
