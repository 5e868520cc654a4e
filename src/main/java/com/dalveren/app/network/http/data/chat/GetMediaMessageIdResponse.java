package com.dalveren.app.network.http.data.chat;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * A page of media message ids (as strings) and whether more follow.
 */
public class GetMediaMessageIdResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    /** The page. */
    public static class Data {
        @SerializedName("message_ids")
        public java.util.List<String> messageIds;

        @SerializedName("has_more")
        public boolean hasMore;
    }
}
