package com.dalveren.app.ui.subaccount.domain.chatroom.helper;

import com.dalveren.app.data.store.ChatStore;

/**
 * The chat-room helper the home and main chat room graphs build around the chat store and hand the
 * chat sync interactor. Nothing in the tree calls a member of it.
 */
public class ChatRoomListHelper {
    private final ChatStore chatStore;

    public ChatRoomListHelper(ChatStore chatStore) {
        this.chatStore = chatStore;
    }
}
