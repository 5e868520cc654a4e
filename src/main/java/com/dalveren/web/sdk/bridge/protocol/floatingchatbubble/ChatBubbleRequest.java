package com.dalveren.web.sdk.bridge.protocol.floatingchatbubble;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Data for the floating chat bubble, as the page sends it.
 */
public class ChatBubbleRequest extends JsonModel {

    @SerializedName("chatData")
    private String chatData;

    public ChatBubbleRequest() {
    }

    public ChatBubbleRequest(String chatData) {
        this.chatData = chatData;
    }

    public String getChatData() {
        return chatData;
    }
}
