package com.dalveren.app.domain.interactor.newi;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;

public final class FriendChatInteractorFactory {
  private FriendChatInteractorFactory() {
  }

  public static FriendChatInteractor newInstance(NetworkEventBus eventBus, UserStore userStore, ChatStore chatStore,
      ChatBadgeStore chatBadgeStore, CustomerOrderCountStore customerOrderCountStore, PChatStore pChatStore,
      UserInfo userInfo, FriendsModule friendsModule) {
    return new FriendChatInteractor(eventBus, userStore, chatStore, chatBadgeStore, customerOrderCountStore,
        pChatStore, userInfo, friendsModule);
  }

  public static FriendChatInteractor create(NetworkEventBus eventBus, UserStore userStore, ChatStore chatStore,
      ChatBadgeStore chatBadgeStore, CustomerOrderCountStore customerOrderCountStore, PChatStore pChatStore,
      UserInfo userInfo, FriendsModule friendsModule) {
    return newInstance(eventBus, userStore, chatStore, chatBadgeStore, customerOrderCountStore, pChatStore,
        userInfo, friendsModule);
  }
}
