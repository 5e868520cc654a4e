/*
 * Dagger factory for ChatBadgeCountHelper: it keeps four providers, for the chat badge store, a
 * UiStatusStore held under the name chatStoreProvider, user info and the friends module, and get
 * reads each once to build a new helper.
 */
package com.dalveren.app.domain.interactor.chat.helper;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.friends.FriendsModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatHelperFactory implements Factory<ChatBadgeCountHelper> {
  private final Provider<ChatBadgeStore> badgeStoreProvider;

  private final Provider<UiStatusStore> chatStoreProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<FriendsModule> friendsProvider;

  public ChatHelperFactory(
      Provider<ChatBadgeStore> badgeStoreProvider,
      Provider<UiStatusStore> chatStoreProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<FriendsModule> friendsProvider) {
    this.badgeStoreProvider = badgeStoreProvider;
    this.chatStoreProvider = chatStoreProvider;
    this.userInfoProvider = userInfoProvider;
    this.friendsProvider = friendsProvider;
  }

  /**
   * Returns a factory, not a helper; callers that want a helper still go through get.
   */
  public static ChatHelperFactory create(
      Provider<ChatBadgeStore> badgeStoreProvider,
      Provider<UiStatusStore> chatStoreProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<FriendsModule> friendsProvider) {
    return new ChatHelperFactory(
        badgeStoreProvider, chatStoreProvider, userInfoProvider, friendsProvider);
  }

  @Override
  public ChatBadgeCountHelper get() {
    // Argument order is badge store, UI status store, user info, friends module, matching the
    // constructor; no instance is reused across get calls.
    return new ChatBadgeCountHelper(
        badgeStoreProvider.get(),
        chatStoreProvider.get(),
        userInfoProvider.get(),
        friendsProvider.get());
  }
}
