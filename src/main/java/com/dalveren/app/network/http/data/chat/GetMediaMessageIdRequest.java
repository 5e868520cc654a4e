package com.dalveren.app.network.http.data.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the ids of the media (image and video) messages of a chat, from a message on, older or newer.
 */
public class GetMediaMessageIdRequest {
    @SerializedName("conversation_id")
    public String convId;

    @SerializedName("count")
    public int count;

    @SerializedName("message_id")
    public String messageId;

    @SerializedName("is_newer")
    public boolean isNewer;

    public GetMediaMessageIdRequest(String convId, int count, String messageId, boolean isNewer) {
        this.convId = convId;
        this.count = count;
        this.messageId = messageId;
        this.isNewer = isNewer;
    }
}
