package com.dalveren.app.domain.interactor.chat;

import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.util.NetworkEventBus;

/**
 * One of the interactors the main chat room graph hands the main chat room's presenter (ChatPresenter): it holds
 * what the graph hands it. Nothing in the tree calls a member of it; the room's work runs through
 * the others.
 */
public class GetInitialMsgIdInteractor {
    private final NetworkEventBus dataEventBus;
    private final ChatBadgeStore chatBadgeStore;
    private final ChatStore chatStore;

    public GetInitialMsgIdInteractor(NetworkEventBus dataEventBus, ChatBadgeStore chatBadgeStore, ChatStore chatStore) {
        this.dataEventBus = dataEventBus;
        this.chatBadgeStore = chatBadgeStore;
        this.chatStore = chatStore;
    }
}
