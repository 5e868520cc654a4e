package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.network.request.SetChatLastReadRequest;
import com.dalveren.app.util.NetworkEventBus;

/**
 * "Mark as read" of the chat list's long-press menu: the chat with the partner is read up to its last
 * message, here and (SetChatLastReadRequest) on the server; the badge is counted again and the list
 * row changes (CHATLIST_LAST_MESSAGE_UPDATED).
 */
public class ChatBadgeInteractorImpl extends BaseInteractor {
    private final PChatStore pChatStore;
    private final ChatBadgeStore chatBadgeStore;
    private final ChatStore chatStore;
    private final ChatBadgeUpdateInteractor chatBadgeUpdateInteractor;
    private volatile int userId;

    public ChatBadgeInteractorImpl(NetworkEventBus eventBus, PChatStore pChatStore, ChatBadgeStore chatBadgeStore,
            ChatStore chatStore, ChatBadgeUpdateInteractor chatBadgeUpdateInteractor) {
        super(eventBus);
        this.pChatStore = pChatStore;
        this.chatBadgeStore = chatBadgeStore;
        this.chatStore = chatStore;
        this.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    }

    /** Marks the chat with this partner read. */
    public void markRead(int userId) {
        this.userId = userId;
        execute();
    }

    @Override
    protected void onExecute() {
        int userId = this.userId;
        DBChat chat = pChatStore.getChatByUserId(userId);
        if (chat == null) {
            return;
        }
        long lastMsgId = chat.getLastMsgId();
        chatBadgeStore.setLocalRead(userId, lastMsgId);
        if (lastMsgId != 0 && chatStore.hasMessage(lastMsgId)) {
            new SetChatLastReadRequest().setParams(userId, lastMsgId);
        }
        chatBadgeUpdateInteractor.updateBadge();
        eventBus.post("CHATLIST_LAST_MESSAGE_UPDATED", userId);
    }

    @Override
    protected String getName() {
        return "chat_mark_read_interactor";
    }
}
