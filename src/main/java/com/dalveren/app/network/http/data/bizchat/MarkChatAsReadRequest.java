package com.dalveren.app.network.http.data.bizchat;

import com.google.gson.annotations.SerializedName;

/**
 * Marks a business conversation read up to a message.
 */
public class MarkChatAsReadRequest {
    @SerializedName("conversation_id")
    public String convId;

    @SerializedName("biz_id")
    public int bizId;

    @SerializedName("last_read_message_id")
    public String messageId;

    public MarkChatAsReadRequest(String convId, int bizId, String messageId) {
        this.convId = convId;
        this.bizId = bizId;
        this.messageId = messageId;
    }
}
