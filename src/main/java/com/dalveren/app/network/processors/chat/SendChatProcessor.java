package com.dalveren.app.network.processors.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChat;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.domain.data.ChatMessageMapper;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.domain.data.bizchat.BizChatMessageFactory;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.chat.ChatMsgRequest;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseCommon;
import com.squareup.wire.Message;

import java.io.IOException;

/**
 * Command 59 carries a chat message ({@link ChatMsg}): the server hands a message sent to the user
 * to the user under the same command that sends one. A packet that answers none of this client's
 * requests and holds a message body is such a message: an agent conversation's (biz 3) goes to the
 * agent room's arrival processor, a shop's buyer conversation's (biz 2) to the buyer room's, a business
 * chat's (biz 1) to the business room's arrival handler, and a
 * one-to-one chat's (biz 0) is stored here: the chat row points at it, a received one counts as
 * unread (the badge is updated), and CHAT_MESSAGE_ARRIVED_DATA carries it to the list, search and room.
 * Any other packet is the server's answer to a sent chat message ({@link ChatMsgRequest}), matched to the
 * request by its id: an agent's message goes to the agent room's send processor, a message to a
 * buyer sent for a shop to the buyer room's, and a message of the one-to-one chat is marked
 * delivered here (server id, time; CHAT_MESSAGE_UPDATED; a business-chat message likewise in the
 * business chat's store, BIZ_CHAT_SEND_SUCCESS). The send job waiting under the request id hears the outcome; a send that did not go out
 * tells it -100, which it retries.
 */
public class SendChatProcessor extends BaseProcessor {
    public static final int COMMAND = 59;
    /** The send status of a delivered message (1 sending, 2 failed). */
    static final int STATUS_SENT = 0;
    static final String ARRIVED = "CHAT_MESSAGE_ARRIVED_DATA";
    /** The business chat's conversations (ChatBizID.CHAT_BIZ_ID_SHOPEE_FOOD_CHAT). */
    static final int BIZ_CHAT = 1;

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseCommon response = parse(data, len, ResponseCommon.class);
        UserComponent component = ShopeeApplication.get().appComponent();
        if (response == null || getRequest(response.requestid) == null) {
            ChatMsg arrived = parse(data, len, ChatMsg.class);
            if (arrived != null && arrived.content != null) {
                onChatArrived(arrived, component);
                return;
            }
            if (response == null) {
                throw new IOException("Command 59 packet is neither an answer nor a message");
            }
        }
        completeRequest(response.requestid);
        NetworkRequest request = getRequest(response.requestid);
        if (request instanceof ChatMsgRequest && ((ChatMsgRequest) request).hasSubaccountMessage()) {
            component.toAgentSendChatProcessor().handleResponse(response);
        } else if (request instanceof ChatMsgRequest && ((ChatMsgRequest) request).hasSubaccountItem()) {
            component.toBuyerReplyOfferSubProcessor().handleResponse(response);
        } else if (request instanceof ChatMsgRequest && ((ChatMsgRequest) request).hasBizChatMessage()) {
            handleBizChatResponse(response, component);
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

    /** The packet as the given message, or null when it does not read as one. */
    private static <M extends Message> M parse(byte[] data, int len, Class<M> type) {
        try {
            return NetworkRegister.WIRE.parseFrom(data, 0, len, type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A message sent to the user, by the conversation kind it belongs to. */
    static void onChatArrived(ChatMsg chatMsg, UserComponent component) {
        int bizId = chatMsg.biz_id == null ? 0 : chatMsg.biz_id;
        if (bizId == GetChatMessagesProcessor.BIZ_AGENT) {
            component.toAgentChatArrivedProcessor().handleChatMsg(chatMsg);
        } else if (bizId == GetChatMessagesProcessor.BIZ_BUYER) {
            component.toBuyerChatArrivedProcessor().handlePush(chatMsg);
        } else if (bizId == BIZ_CHAT) {
            component.bizChatArrivedProcessor().handleChatMsg(chatMsg);
        } else if (bizId == 0) {
            UserInfo user = component.loggedInUser();
            DBChatMessage message = onOneToOneChatArrived(chatMsg, user.getUserId(), component.chatStore(),
                    new PChatStore(), component.chatBadgeStore());
            if (message == null) {
                return;
            }
            component.dataEventBus().post(ARRIVED, ChatMessageMapper.toChatMessage(message,
                    user.isMyShop(message.getShopId())));
            if (message.getFromUserId() != user.getUserId()) {
                component.chatBadgeUpdateInteractor().updateBadge();
            }
        }
    }

    /**
     * Stores a one-to-one message not stored yet and points its chat at it; a received one adds one
     * unread message to the chat. Null for a message already stored (a repeated push).
     */
    static DBChatMessage onOneToOneChatArrived(ChatMsg chatMsg, int myUserId, ChatStore chatStore,
            PChatStore pChatStore, ChatBadgeStore badgeStore) {
        DBChatMessage message = GetPchatListProcessor.toStoredMessage(chatMsg);
        if (message.getMessageId() <= 0 || chatStore.hasMessage(message.getMessageId())) {
            return null;
        }
        chatStore.saveMessage(message);
        DBChat chat = GetPchatListProcessor.saveChatOf(message, myUserId, pChatStore);
        if (chat != null && message.getFromUserId() != myUserId) {
            badgeStore.setUnreadCount(chat.getUserId(), badgeStore.getUnreadCount(chat.getUserId()) + 1);
        }
        return message;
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
            // The chat list's row shows the delivered message as the chat's last.
            GetPchatListProcessor.saveChatOf(message, component.loggedInUser().getUserId(), new PChatStore());
            component.dataEventBus().getNetworkBus().chatMessageUpdated.send(ChatMessageMapper.toChatMessage(
                    message, component.loggedInUser().isMyShop(message.getShopId())));
        }
        finishJob(response, job);
    }

    /**
     * A business-chat message: on success the stored message is delivered (server id, time, its
     * conversation pointed at it) and the room redraws it (BIZ_CHAT_SEND_SUCCESS); the job hears
     * the outcome either way and marks a refused one itself.
     */
    static void handleBizChatResponse(ResponseCommon response, UserComponent component) {
        JobCallback job = TransientCache.getInstance().removeJobCallback(response.requestid);
        DBBizChatMessage message = component.bizChatMessageStore().getMessageByRequestId(response.requestid);
        if (DataMapper.unboxInt(response.errcode) == 0 && message != null) {
            message.setMessageId(DataMapper.unboxLong(response.msgid));
            message.setStatus(STATUS_SENT);
            if (response.timestamp != null) {
                message.setTimestamp(response.timestamp);
            }
            component.bizChatMessageStore().updateMessage(message);
            DBBizChat chat = component.bizChatStore().getChat(message.getConvId());
            if (chat != null && response.requestid.equals(chat.getLastMsgRequestId())) {
                chat.setLastMsgId(message.getMessageId());
                chat.setLastMsgRequestId("");
                chat.setLastMsgStatus(STATUS_SENT);
                component.bizChatStore().saveChat(chat);
            }
            component.dataEventBus().post("BIZ_CHAT_SEND_SUCCESS", BizChatMessageFactory.toChatMessage(message));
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
