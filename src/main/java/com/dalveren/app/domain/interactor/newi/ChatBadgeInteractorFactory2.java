package com.dalveren.app.domain.interactor.newi;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;

public final class ChatBadgeInteractorFactory2 {
  private ChatBadgeInteractorFactory2() {
  }

  public static ChatBadgeInteractor2 create(NetworkEventBus eventBus, UserStore userStore, ChatStore chatStore,
      ChatBadgeStore chatBadgeStore, CustomerOrderCountStore customerOrderCountStore, PChatStore pChatStore,
      UserInfo userInfo, ChatBadgeResyncManager chatBadgeResyncManager, FriendsModule friendsModule,
      GetFriendInfoInteractor getFriendInfoInteractor) {
    return new ChatBadgeInteractor2(eventBus, userStore, chatStore, chatBadgeStore, customerOrderCountStore,
        pChatStore, userInfo, chatBadgeResyncManager, friendsModule, getFriendInfoInteractor);
  }
}
