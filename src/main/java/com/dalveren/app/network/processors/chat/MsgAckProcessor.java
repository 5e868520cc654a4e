package com.dalveren.app.network.processors.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.chat.MsgAckRequest;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * The answer to a message ack ({@link MsgAckRequest}, command 61), which tells the server that a chat
 * was read up to a message. Accepted, the server knows that read position: the badge store keeps it
 * as the server's, so the login handshake sends no read position for the chat again.
 */
public class MsgAckProcessor extends BaseProcessor {
    public static final int COMMAND = 61;

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseCommon response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseCommon.class);
        completeRequest(response.requestid);
        NetworkRequest request = getRequest(response.requestid);
        if (request instanceof MsgAckRequest && DataMapper.unboxInt(response.errcode) == 0) {
            MsgAckRequest ack = (MsgAckRequest) request;
            onAcknowledged(ack.getChatId(), ack.getMsgId(), new PChatStore(),
                    ShopeeApplication.get().appComponent().chatBadgeStore());
        }
    }

    static void onAcknowledged(long chatId, long msgId, PChatStore pChatStore, ChatBadgeStore badgeStore) {
        DBChat chat = pChatStore.getChatById(chatId);
        if (chat != null) {
            badgeStore.setServerRead(chat.getUserId(), msgId);
        }
    }
}
