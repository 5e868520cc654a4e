package com.dalveren.app.network.http.data.bizchat;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the conversation was cleared.
 */
public class CheckConversationClearedResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    /** The answer. */
    public static class Data {
        @SerializedName("is_cleared")
        public boolean isCleared;
    }
}
