package com.dalveren.app.ui.chat2;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;

import dagger.MembersInjector;

/**
 * injectPrefs writes featureToggleManager and injectDataBus writes scope. The setter names don't
 * match the fields they fill.
 */
public final class ChatListMembersInjector implements MembersInjector<ChatTabContainer> {

  public static void injectPrefs(ChatTabContainer instance, FeatureToggleManager prefs) {
    instance.featureToggleManager = prefs;
  }

  public static void injectFriendsModule(ChatTabContainer instance,
      FriendsModule friendsModule) {
    instance.friendsModule = friendsModule;
  }

  public static void injectPresenter(ChatTabContainer instance,
      ChatTabPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDataBus(ChatTabContainer instance, PresenterScope dataBus) {
    instance.scope = dataBus;
  }

  public static void injectUserInfo(ChatTabContainer instance,
      UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
