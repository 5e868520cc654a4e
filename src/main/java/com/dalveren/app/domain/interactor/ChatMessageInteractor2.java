package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.util.NetworkEventBus;

/**
 * "Mark as unread" of the chat list's long-press menu: the chat with the partner counts one unread
 * message on this device (the server is not told; no request for it stands in the app), the badge is
 * counted again and the list row changes (CHATLIST_LAST_MESSAGE_UPDATED).
 */
public class ChatMessageInteractor2 extends BaseInteractor {
    private final ChatStore chatStore;
    private final PChatStore pChatStore;
    private final ChatBadgeStore chatBadgeStore;
    private final ChatBadgeUpdateInteractor chatBadgeUpdateInteractor;
    private volatile int userId;

    public ChatMessageInteractor2(NetworkEventBus eventBus, ChatStore chatStore, PChatStore pChatStore,
            ChatBadgeStore chatBadgeStore, ChatBadgeUpdateInteractor chatBadgeUpdateInteractor) {
        super(eventBus);
        this.chatStore = chatStore;
        this.pChatStore = pChatStore;
        this.chatBadgeStore = chatBadgeStore;
        this.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    }

    /** Marks the chat with this partner unread. */
    public void markUnread(int userId) {
        this.userId = userId;
        execute();
    }

    @Override
    protected void onExecute() {
        int userId = this.userId;
        DBChat chat = pChatStore.getChatByUserId(userId);
        if (chat == null || chat.getLastMsgId() == 0 || !chatStore.hasMessage(chat.getLastMsgId())) {
            return;
        }
        chatBadgeStore.setUnreadCount(userId, Math.max(1, chatBadgeStore.getUnreadCount(userId)));
        chatBadgeUpdateInteractor.updateBadge();
        eventBus.post("CHATLIST_LAST_MESSAGE_UPDATED", userId);
    }

    @Override
    protected String getName() {
        return "chat_mark_unread_interactor";
    }
}
