package com.dalveren.app.network.processors.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.chat.GetChatMsgRequest;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseChatMsg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages a {@link GetChatMsgRequest} asked for by id (command 73), matched to the request by
 * its id: an agent conversation's (biz 3) go to the agent room's processor, a shop's buyer
 * conversation's (biz 2) to the buyer room's, a business chat's (biz 1) to its arrival handler, and the one-to-one chat's (biz 0) are stored here (those not
 * stored yet, their chats pointed at them); then the job waiting under the request id hears of it and, when the request asked
 * for more, the rooms reload (CHAT_MESSAGE_UPDATED).
 */
public class GetChatMessagesProcessor extends BaseProcessor {
    public static final int COMMAND = 73;
    static final int BIZ_BUYER = 2;
    static final int BIZ_AGENT = 3;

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
        GetChatMsgRequest msgRequest = request instanceof GetChatMsgRequest ? (GetChatMsgRequest) request : null;
        int bizId = msgRequest == null ? 0 : msgRequest.getBizId();
        if (bizId == BIZ_AGENT) {
            component.toAgentGetChatMessagesSubProcessor().handleResponse(response, msgRequest);
        } else if (bizId == BIZ_BUYER) {
            component.toBuyerGetChatMessagesSubProcessor().handleResponse(response, msgRequest);
        } else if (bizId == SendChatProcessor.BIZ_CHAT) {
            if (response.msg != null) {
                component.bizChatArrivedProcessor().handleFetchedMessages(response.msg);
            }
        } else if (bizId == 0) {
            handleChatMessages(response, msgRequest == null || msgRequest.isNeedMore(), component);
        }
    }

    /** Stores the one-to-one chat's messages that are not stored yet, ends the job, and reloads the rooms. */
    static void handleChatMessages(ResponseChatMsg response, boolean needMore, UserComponent component) {
        ChatStore chatStore = component.chatStore();
        int userId = component.loggedInUser().getUserId();
        List<DBChatMessage> toSave = new ArrayList<>();
        if (response.msg != null) {
            for (ChatMsg chatMsg : response.msg) {
                if (chatMsg.msgid == null || chatStore.hasMessage(chatMsg.msgid)) {
                    continue;
                }
                // setUserId is the sender's setter: a fetched message keeps the sender the server gives.
                toSave.add(GetPchatListProcessor.toStoredMessage(chatMsg));
            }
        }
        chatStore.updateMessages(toSave);
        // The chat list shows the chats the store holds: each message's chat points at its newest one.
        PChatStore pChatStore = new PChatStore();
        for (DBChatMessage message : toSave) {
            GetPchatListProcessor.saveChatOf(message, userId, pChatStore);
        }
        JobCallback job = TransientCache.getInstance().removeJobCallback(response.requestid);
        if (job != null) {
            job.onSuccess();
        }
        if (needMore && !toSave.isEmpty()) {
            component.dataEventBus().getNetworkBus().chatMessageUpdated.send(null);
        }
    }

    /** The request did not reach the server: the job waiting for it hears -100. */
    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        JobCallback job = requestId == null ? null : TransientCache.getInstance().removeJobCallback(requestId);
        if (job != null) {
            job.onError(new ResponseCommonData(-100, null, null));
        }
    }
}
