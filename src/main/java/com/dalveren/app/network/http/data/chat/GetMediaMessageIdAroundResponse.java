package com.dalveren.app.network.http.data.chat;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The media message ids around a message and whether older and newer ones follow.
 */
public class GetMediaMessageIdAroundResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    /** The ids around the message. */
    public static class Data {
        @SerializedName("message_ids")
        public java.util.List<String> messageIds;

        @SerializedName("has_more_older_msg")
        public boolean hasMoreOlderMsg;

        @SerializedName("has_more_newer_msg")
        public boolean hasMoreNewerMsg;
    }
}
