package com.dalveren.app.ui.myaccount;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;

import dagger.MembersInjector;

/**
 * Static setters for package-private fields of AccountSettingsActivity. Arguments are stored as
 * given, with no null check.
 */
public final class AccountSettingsMembersInjector implements MembersInjector<AccountSettingsActivity> {

  public static void injectChatInteractor(AccountSettingsActivity instance,
                                          ChatBadgeUpdateInteractor chatInteractor) {
    instance.chatInteractor = chatInteractor;
  }

  public static void injectUserInfo(AccountSettingsActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
