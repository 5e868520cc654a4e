package com.dalveren.app.network.http.data.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the ids of the media messages of a chat around one message.
 */
public class GetMediaMessageIdAroundRequest {
    @SerializedName("conversation_id")
    public String convId;

    @SerializedName("message_id")
    public String messageId;

    @SerializedName("count")
    public int count;

    public GetMediaMessageIdAroundRequest(String convId, String messageId, int count) {
        this.convId = convId;
        this.messageId = messageId;
        this.count = count;
    }
}
