package com.dalveren.app.network.http.data.bizchat;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the info (for food orders: the driver) of a business conversation.
 */
public class GetBizChatInfoRequest {
    @SerializedName("conversation_id")
    public String convId;

    @SerializedName("biz_id")
    public int bizId;

    @SerializedName("option")
    public BizConvInfoOption option;

    public GetBizChatInfoRequest(String convId, int bizId, BizConvInfoOption option) {
        this.convId = convId;
        this.bizId = bizId;
        this.option = option;
    }
}
