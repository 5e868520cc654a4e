package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.network.request.chat.MsgAckRequest;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Marks the chat with a user read up to a message: the badge store keeps it as read here and the
 * user's unread count drops to 0, and the server is told (a message ack for the chat).
 */
public class ChatReadInteractor extends BaseInteractor {
    private final ChatBadgeStore chatBadgeStore;
    private final PChatStore pChatStore;
    private volatile int toUserId;
    private volatile long messageId;

    public ChatReadInteractor(NetworkEventBus eventBus, ChatBadgeStore chatBadgeStore, PChatStore pChatStore) {
        super(eventBus);
        this.chatBadgeStore = chatBadgeStore;
        this.pChatStore = pChatStore;
    }

    /** Marks the chat with {@code toUserId} read up to {@code messageId} (a server message id). */
    public void markRead(int toUserId, long messageId) {
        this.toUserId = toUserId;
        this.messageId = messageId;
        execute();
    }

    @Override
    protected void onExecute() {
        int userId = toUserId;
        long lastMessageId = messageId;
        if (lastMessageId <= 0) {
            return;
        }
        chatBadgeStore.setLocalRead(userId, lastMessageId);
        chatBadgeStore.setUnreadCount(userId, 0);
        DBChat chat = pChatStore.getChat(userId);
        if (chat != null) {
            new MsgAckRequest().setMessage(lastMessageId, chat.getPChatId());
        }
    }

    @Override
    protected String getName() {
        return "ChatReadInteractor";
    }
}
