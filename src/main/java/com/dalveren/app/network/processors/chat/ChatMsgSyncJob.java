package com.dalveren.app.network.processors.chat;

import com.dalveren.app.util.jobs.JobCallback;

import java.util.List;

/**
 * A chat sync job waiting for a message id list. It is kept in the transient cache under its
 * request id; the id-list processor sets the response and then calls onSuccess.
 */
public abstract class ChatMsgSyncJob implements JobCallback {
    private GetMsgIdsResponse msgIdsResponse;

    public GetMsgIdsResponse getMsgIdsResponse() {
        return msgIdsResponse;
    }

    public void setMsgIdsResponse(GetMsgIdsResponse msgIdsResponse) {
        this.msgIdsResponse = msgIdsResponse;
    }

    /** The id list set by the processor, null until it has answered. */
    public GetMsgIdsResponse getResponse() {
        return msgIdsResponse;
    }

    /** The ids of the messages found, and the request id of the follow-up message fetch. */
    public static class GetMsgIdsResponse {
        private final List<Long> msgIds;
        private final String requestId;

        public GetMsgIdsResponse(List<Long> msgIds, String requestId) {
            this.msgIds = msgIds;
            this.requestId = requestId;
        }

        public List<Long> getMsgIds() {
            return msgIds;
        }

        /** The message-jump check's name for getMsgIds. */
        public List<Long> getMessageIds() {
            return msgIds;
        }

        public String getRequestId() {
            return requestId;
        }
    }
}
