package com.dalveren.app.network.processors.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.domain.data.ChatMessageMapper;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.chat.ChatMsgRequest;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * The server's answer to a sent chat message (command 59, {@link ChatMsgRequest}), matched to the
 * request by its id: an agent's message goes to the agent room's send processor, a message to a
 * buyer sent for a shop to the buyer room's, and a message of the one-to-one chat is marked
 * delivered here (server id, time; CHAT_MESSAGE_UPDATED; a business-chat message only ends its
 * job). The send job waiting under the request id hears the outcome; a send that did not go out
 * tells it -100, which it retries.
 */
public class SendChatProcessor extends BaseProcessor {
    public static final int COMMAND = 59;
    /** The send status of a delivered message (1 sending, 2 failed). */
    static final int STATUS_SENT = 0;

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseCommon response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseCommon.class);
        completeRequest(response.requestid);
        NetworkRequest request = getRequest(response.requestid);
        UserComponent component = ShopeeApplication.get().appComponent();
        if (request instanceof ChatMsgRequest && ((ChatMsgRequest) request).hasSubaccountMessage()) {
            component.toAgentSendChatProcessor().handleResponse(response);
        } else if (request instanceof ChatMsgRequest && ((ChatMsgRequest) request).hasSubaccountItem()) {
            component.toBuyerReplyOfferSubProcessor().handleResponse(response);
        } else {
            handleChatResponse(response, component);
            return;
        }
        // A refused send that the room's processor stored back leaves its job waiting: it hears it here.
        finishJob(response, TransientCache.getInstance().removeJobCallback(response.requestid));
    }

    private static void finishJob(ResponseCommon response, JobCallback job) {
        if (job == null) {
            return;
        }
        int errorCode = DataMapper.unboxInt(response.errcode);
        if (errorCode == 0) {
            job.onSuccess();
        } else {
            job.onError(new ResponseCommonData(errorCode, response.err_message, response));
        }
    }

    /** A one-to-one chat message: delivered on success; the job hears the outcome either way. */
    static void handleChatResponse(ResponseCommon response, UserComponent component) {
        ChatStore chatStore = component.chatStore();
        JobCallback job = TransientCache.getInstance().removeJobCallback(response.requestid);
        if (DataMapper.unboxInt(response.errcode) != 0) {
            finishJob(response, job);
            return;
        }
        DBChatMessage message = chatStore.getMessageByRequestId(response.requestid);
        if (message != null) {
            message.setMessageId(DataMapper.unboxLong(response.msgid));
            message.setStatus(STATUS_SENT);
            if (response.timestamp != null) {
                message.setTimestamp(response.timestamp);
            }
            message.setOpt(DataMapper.unboxInt(response.msg_opt));
            chatStore.updateMessage(message);
            component.dataEventBus().getNetworkBus().chatMessageUpdated.send(ChatMessageMapper.toChatMessage(
                    message, component.loggedInUser().isMyShop(message.getShopId())));
        }
        finishJob(response, job);
    }

    /** The send did not reach the server: the waiting job retries it. */
    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        JobCallback job = requestId == null ? null : TransientCache.getInstance().removeJobCallback(requestId);
        if (job != null) {
            job.onError(new ResponseCommonData(-100, null, null));
        }
    }
}
