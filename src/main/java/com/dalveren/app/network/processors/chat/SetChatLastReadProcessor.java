package com.dalveren.app.network.processors.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.SetChatLastReadRequest;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * The answer to a chat's read position ({@link SetChatLastReadRequest}, command 35, sent when a chat is read
 * and by the login handshake for chats read here further than the server knows). Accepted, the position is
 * the server's, so the handshake does not send it again.
 */
public class SetChatLastReadProcessor extends BaseProcessor {
    public static final int COMMAND = 35;

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseCommon response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseCommon.class);
        completeRequest(response.requestid);
        NetworkRequest request = getRequest(response.requestid);
        if (request instanceof SetChatLastReadRequest && DataMapper.unboxInt(response.errcode) == 0) {
            SetChatLastReadRequest lastRead = (SetChatLastReadRequest) request;
            ShopeeApplication.get().appComponent().chatBadgeStore().setServerRead(lastRead.getUserId(),
                    lastRead.getMsgId());
        }
    }
}
