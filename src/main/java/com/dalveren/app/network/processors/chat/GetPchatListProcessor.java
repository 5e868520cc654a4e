package com.dalveren.app.network.processors.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ChatListLoadingStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.UserBriefRequest;
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseChatMsg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's chat list from the server (command 201, {@link GetPchatListRequest}): the answer holds
 * the last message of each one-to-one chat that changed since the request's time. Each message is
 * stored (when new) and its chat row is created or moved to it; the partners whose profile is not
 * stored are asked for in one batch. The time of the load (the request's pivot time) becomes the
 * point the next load asks from. Then CHAT_MESSAGES_SAVED (the list reloads) and
 * CMD_GET_PCHATLIST_SUCCESS with the number of profiles still coming (0: the screens reload now,
 * else with USER_BRIEF_LOAD).
 */
public class GetPchatListProcessor extends BaseProcessor {
    public static final int COMMAND = 201;
    public static final String SUCCESS = "CMD_GET_PCHATLIST_SUCCESS";
    static final String MESSAGES_SAVED = "CHAT_MESSAGES_SAVED";

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseChatMsg response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseChatMsg.class);
        completeRequest(response.requestid);
        NetworkRequest request = getRequest(response.requestid);
        UserComponent component = ShopeeApplication.get().appComponent();
        handleChatList(response.msg, request instanceof GetPchatListRequest ? (GetPchatListRequest) request : null,
                component.loggedInUser().getUserId(), component.chatStore(), new PChatStore(), new UserStore(),
                component.chatListLoadingStore(), component.dataEventBus());
    }

    static void handleChatList(List<ChatMsg> lastMessages, GetPchatListRequest request, int myUserId,
            ChatStore chatStore, PChatStore pChatStore, UserStore userStore, ChatListLoadingStore loadingStore,
            NetworkEventBus eventBus) {
        List<DBChatMessage> newMessages = new ArrayList<>();
        List<Integer> missingBriefs = new ArrayList<>();
        if (lastMessages != null) {
            for (ChatMsg chatMsg : lastMessages) {
                DBChatMessage message = toStoredMessage(chatMsg);
                if (message.getMessageId() > 0 && !chatStore.hasMessage(message.getMessageId())) {
                    newMessages.add(message);
                }
                DBChat chat = saveChatOf(message, myUserId, pChatStore);
                if (chat != null && !missingBriefs.contains(chat.getUserId())
                        && userStore.getUserBrief(chat.getUserId()) == null) {
                    missingBriefs.add(chat.getUserId());
                }
            }
        }
        chatStore.updateMessages(newMessages);
        if (!missingBriefs.isEmpty()) {
            new UserBriefRequest().fetchUserBriefs(missingBriefs);
        }
        if (request != null) {
            loadingStore.setLastLoadTime((int) (request.getPivotTime() / 1000L));
        }
        eventBus.post(MESSAGES_SAVED, null);
        eventBus.post(SUCCESS, missingBriefs.size());
    }

    /** The server's message as the chat store keeps it (sender and receiver as the server gives them). */
    static DBChatMessage toStoredMessage(ChatMsg chatMsg) {
        DBChatMessage message = new DBChatMessage();
        DataMapper.fillDbChatMessage(chatMsg, message);
        return message;
    }

    /**
     * The chat of a one-to-one message (its chat id, the partner the message is from or to),
     * created when not stored and pointed at the message unless it already holds a newer one.
     * Null for a message without a chat or partner.
     */
    static DBChat saveChatOf(DBChatMessage message, int myUserId, PChatStore pChatStore) {
        long chatId = message.getPchatId() > 0 ? message.getPchatId() : message.getChatId();
        int partner = message.getFromUserId() == myUserId ? message.getToUserId() : message.getFromUserId();
        if (chatId <= 0 || partner <= 0) {
            return null;
        }
        DBChat chat = pChatStore.getChatById(chatId);
        if (chat == null) {
            chat = new DBChat();
            chat.setPChatId(chatId);
            chat.setUserId(partner);
        }
        if (message.getMessageId() >= chat.getLastMsgId()) {
            chat.setLastMsgId(message.getMessageId());
            chat.setLastMsgTime(message.getTimestamp());
        }
        pChatStore.saveChat(chat);
        return chat;
    }
}
