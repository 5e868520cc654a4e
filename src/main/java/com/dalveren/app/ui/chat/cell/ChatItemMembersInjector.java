package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.util.Navigator;

import dagger.b;

/**
 * Static setters, each assigning one field of the given view and doing nothing else.
 */
public final class ChatItemMembersInjector implements b<ChatOrderMessageView> {
  public static void injectChatUtil(ChatOrderMessageView instance, Navigator chatUtil) {
    instance.imageHelper = chatUtil;
  }

  public static void injectUserInfo(ChatOrderMessageView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectDataStore(ChatOrderMessageView instance, ChatDraftStore dataStore) {
    instance.orderStore = dataStore;
  }
}
