package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.util.NetworkEventBus;

public final class ChatBadgeInteractorImpl_Factory {
  private ChatBadgeInteractorImpl_Factory() {
  }

  public static ChatBadgeInteractorImpl newChatBadgeInteractorImpl(NetworkEventBus eventBus, PChatStore pChatStore,
      ChatBadgeStore chatBadgeStore, ChatStore chatStore, ChatBadgeUpdateInteractor chatBadgeUpdateInteractor) {
    return new ChatBadgeInteractorImpl(eventBus, pChatStore, chatBadgeStore, chatStore, chatBadgeUpdateInteractor);
  }
}
