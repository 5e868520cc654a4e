package com.dalveren.app.network.http.data.bizchat;

import com.google.gson.annotations.SerializedName;

/**
 * Asks whether a business conversation was cleared on the server.
 */
public class CheckConversationClearedRequest {
    @SerializedName("conversation_id")
    public String convId;

    @SerializedName("biz_id")
    public int bizId;

    public CheckConversationClearedRequest(String convId, int bizId) {
        this.convId = convId;
        this.bizId = bizId;
    }
}
