package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.util.NetworkEventBus;

public final class ChatMessageInteractor2Factory {
  private ChatMessageInteractor2Factory() {
  }

  public static ChatMessageInteractor2 create(NetworkEventBus eventBus, ChatStore chatStore, PChatStore pChatStore,
      ChatBadgeStore chatBadgeStore, ChatBadgeUpdateInteractor chatBadgeUpdateInteractor) {
    return new ChatMessageInteractor2(eventBus, chatStore, pChatStore, chatBadgeStore, chatBadgeUpdateInteractor);
  }
}
