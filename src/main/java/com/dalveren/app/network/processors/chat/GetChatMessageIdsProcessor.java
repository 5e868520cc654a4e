package com.dalveren.app.network.processors.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest;
import com.dalveren.app.network.request.chat.GetChatMsgRequest;
import com.dalveren.app.ui.chat2.loading.ChatMessageIdListResponseData;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.protocol.action.ResponseChatMsgid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message ids a {@link GetChatMessageIdsRequest} asked for (command 72), matched to the request
 * by its id: an agent conversation's (biz 3) go to the agent room's processor, a shop's buyer
 * conversation's (biz 2) to the buyer room's, a business chat's (biz 1) are fetched when not stored and handed to
 * its room. For the one-to-one chat (biz 0) the ids not stored yet are
 * fetched ({@link GetChatMsgRequest}, answered through {@link GetChatMessagesProcessor}), and the
 * sync job waiting under the request id gets the ids and that fetch's request id.
 */
public class GetChatMessageIdsProcessor extends BaseProcessor {
    public static final int COMMAND = 72;

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseChatMsgid response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseChatMsgid.class);
        completeRequest(response.requestid);
        NetworkRequest request = getRequest(response.requestid);
        UserComponent component = ShopeeApplication.get().appComponent();
        GetChatMessageIdsRequest idsRequest =
                request instanceof GetChatMessageIdsRequest ? (GetChatMessageIdsRequest) request : null;
        int bizId = idsRequest == null ? 0 : idsRequest.getBizId();
        if (bizId == GetChatMessagesProcessor.BIZ_AGENT) {
            component.toAgentGetChatMessageIdsSubProcessor().handleChatMsgIds(response, idsRequest);
        } else if (bizId == GetChatMessagesProcessor.BIZ_BUYER) {
            component.toBuyerGetChatMessageIdsSubProcessor().handleResponse(response, idsRequest);
        } else if (bizId == SendChatProcessor.BIZ_CHAT) {
            handleBizChatMessageIds(response, idsRequest, component.bizChatMessageStore(), component.dataEventBus());
        } else if (bizId == 0) {
            handleChatMessageIds(response, bizId, idsRequest == null || idsRequest.isNeedMore(), component.chatStore());
        }
    }

    /** The one-to-one chat: the ids not stored are fetched; the sync job gets the ids and the fetch's request id. */
    static void handleChatMessageIds(ResponseChatMsgid response, int bizId, boolean needMore, ChatStore chatStore) {
        List<Long> ids = response.msgid == null ? Collections.<Long>emptyList() : response.msgid;
        List<Long> missing = new ArrayList<>();
        for (Long id : ids) {
            if (!chatStore.hasMessage(id)) {
                missing.add(id);
            }
        }
        GetChatMsgRequest msgRequest = missing.isEmpty() ? null : new GetChatMsgRequest();
        JobCallback job = TransientCache.getInstance().removeJobCallback(response.requestid);
        if (job instanceof ChatMsgSyncJob) {
            ((ChatMsgSyncJob) job).setMsgIdsResponse(new ChatMsgSyncJob.GetMsgIdsResponse(ids,
                    msgRequest == null ? null : msgRequest.getRequestInfo().getId()));
        }
        if (job != null) {
            job.onSuccess();
        }
        if (msgRequest != null) {
            msgRequest.setFull(bizId, missing, needMore);
        }
    }

    /**
     * A business chat's ids (biz 1): the ids not stored are fetched (command 73), and the room hears the
     * page's ids, cursor and direction (BIZ_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS).
     */
    static void handleBizChatMessageIds(ResponseChatMsgid response, GetChatMessageIdsRequest request,
            BizChatMessageStore messageStore, NetworkEventBus eventBus) {
        List<Long> ids = response.msgid == null ? Collections.<Long>emptyList() : response.msgid;
        List<Long> missing = new ArrayList<>();
        for (Long id : ids) {
            if (!messageStore.hasMessage(id)) {
                missing.add(id);
            }
        }
        if (!missing.isEmpty()) {
            new GetChatMsgRequest().setFull(request.getBizId(), missing, request.isNeedMore());
        }
        eventBus.post("BIZ_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", new ChatMessageIdListResponseData(
                request.getRequestInfo().getId(), request.getCursor(), request.isChronological(), request.isAround(), ids));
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
