package com.dalveren.app.domain.interactor.chat;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.data.ChatMessageMapper;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stored messages of the one-to-one chat with a user, newest first, and hands them out
 * on the data bus's chat load channel ({@code CHAT_LOAD_RESULT_EVENT}) tagged with the asking
 * presenter's id. Sent, sending and received messages are all in the chat store.
 */
public class ChatQueryInteractor extends BaseInteractor {

    /** What one load found: the presenter's request id, the chat partner and the messages, newest first. */
    public static final class Result {
        public final int requestId;
        public final int toUserId;
        /** The chat's id, 0 while the chat is not stored yet. */
        public final long pchatId;
        public final List<ChatMessage> messages;

        public Result(int requestId, int toUserId, long pchatId, List<ChatMessage> messages) {
            this.requestId = requestId;
            this.toUserId = toUserId;
            this.pchatId = pchatId;
            this.messages = messages;
        }
    }

    private static final class Query {
        final int requestId;
        final int toUserId;
        final int limit;

        Query(int requestId, int toUserId, int limit) {
            this.requestId = requestId;
            this.toUserId = toUserId;
            this.limit = limit;
        }
    }

    private final ChatStore chatStore;
    private final PChatStore pChatStore;
    private final UserInfo user;
    private final List<Query> pending = new ArrayList<>();

    public ChatQueryInteractor(NetworkEventBus eventBus, ChatStore chatStore, PChatStore pChatStore, UserInfo user) {
        super(eventBus);
        this.chatStore = chatStore;
        this.pChatStore = pChatStore;
        this.user = user;
    }

    /** Loads the newest {@code limit} messages of the chat with {@code toUserId}. */
    public void load(int requestId, int toUserId, int limit) {
        synchronized (pending) {
            pending.add(new Query(requestId, toUserId, limit));
        }
        execute();
    }

    @Override
    protected void onExecute() {
        Query query;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            query = pending.remove(0);
        }
        List<ChatMessage> messages = new ArrayList<>();
        for (DBChatMessage message : chatStore.getChatMessages(query.toUserId, query.limit)) {
            messages.add(ChatMessageMapper.toChatMessage(message, user.isMyShop(message.getShopId())));
        }
        DBChat chat = pChatStore.getChat(query.toUserId);
        eventBus.getNetworkBus().chatLoadResultEvent.send(
                new Result(query.requestId, query.toUserId, chat == null ? 0L : chat.getPChatId(), messages));
    }

    @Override
    protected String getName() {
        return "ChatQueryInteractor";
    }

    @Override
    protected String getPriority() {
        return "ChatQueryInteractor";
    }
}
