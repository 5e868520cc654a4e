/*
 * Response item filled by Gson. Only the conversation id is exposed; biz_id is parsed but has no
 * getter.
 */
package com.dalveren.app.ui.subaccount.data.network.model;

import com.google.gson.annotations.SerializedName;

public final class ConversationIdInfo {
    @SerializedName("biz_id")
    private Integer bizId;
    @SerializedName("conversation_id")
    private String conversationId;

    public final String getConversationId() {
        return this.conversationId;
    }

}
