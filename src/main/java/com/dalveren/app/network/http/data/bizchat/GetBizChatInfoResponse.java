package com.dalveren.app.network.http.data.bizchat;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The info of a business conversation.
 */
public class GetBizChatInfoResponse extends BaseResponse {
    @SerializedName("data")
    public BizConvInfoData data;
}
