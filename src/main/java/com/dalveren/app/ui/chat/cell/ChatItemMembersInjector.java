/*
 * A Dagger members injector that fills three fields of a ChatOrderMessageView, each from its own
 * provider. The setter names do not match the field names: injectChatUtil writes the Navigator
 * into imageHelper, injectUserInfo writes userInfo, and injectDataStore writes the ChatDraftStore
 * into orderStore.
 */
package com.dalveren.app.ui.chat.cell;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.util.Navigator;


public final class ChatItemMembersInjector implements MembersInjector<ChatOrderMessageView> {
  private final Provider<Navigator> chatUtilProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<ChatDraftStore> dataStoreProvider;

  public ChatItemMembersInjector(Provider<Navigator> chatUtilProvider, Provider<UserInfo> userInfoProvider, Provider<ChatDraftStore> dataStoreProvider) {
    this.chatUtilProvider = chatUtilProvider;
    this.userInfoProvider = userInfoProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * Static factory that does the same as the constructor; it stores the providers without calling
   * them, so no dependency is fetched until injectMembers runs.
   */
  public static MembersInjector<ChatOrderMessageView> create(Provider<Navigator> chatUtilProvider, Provider<UserInfo> userInfoProvider, Provider<ChatDraftStore> dataStoreProvider) {
    return new ChatItemMembersInjector(chatUtilProvider, userInfoProvider, dataStoreProvider);
  }

  @Override
  public void injectMembers(ChatOrderMessageView instance) {
    // Each provider's get() is called on every injection, so whether two views share one instance
    // depends on how the provider is scoped, not on this class.
    injectChatUtil(instance, chatUtilProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
  }

  /**
   * Static setters let a view be filled directly with given values, without providers; they assign
   * the field with no null check.
   */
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
