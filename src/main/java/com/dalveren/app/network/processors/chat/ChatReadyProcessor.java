package com.dalveren.app.network.processors.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.chat.ChatReadyRequest;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseChatMsg;

import java.io.IOException;

/**
 * The answer to chat ready ({@link ChatReadyRequest}, command 74). The request hands the server the
 * newest message id the user holds and, for the business chat, asks for the chats (no_need_chat false):
 * the answer carries the messages that came after it ({@link ResponseChatMsg}). Each is taken as a message
 * the server hands to the user under command 59, by the conversation kind it belongs to.
 */
public class ChatReadyProcessor extends BaseProcessor {
    public static final int COMMAND = 74;

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseChatMsg response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseChatMsg.class);
        completeRequest(response.requestid);
        if (response.msg == null) {
            return;
        }
        UserComponent component = ShopeeApplication.get().appComponent();
        for (ChatMsg chatMsg : response.msg) {
            if (chatMsg.content != null) {
                SendChatProcessor.onChatArrived(chatMsg, component);
            }
        }
    }
}
