/*
 * Declares three chat POST endpoints, each sending one request object as the body. Each returns an
 * unstarted Retrofit Call that must be executed or enqueued. The leading slashes resolve paths
 * from the host root, ignoring any path on the base URL.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.bizchat.CheckConversationClearedRequest;
import com.dalveren.app.network.http.data.bizchat.CheckConversationClearedResponse;
import com.dalveren.app.network.http.data.bizchat.GetBizChatInfoRequest;
import com.dalveren.app.network.http.data.bizchat.GetBizChatInfoResponse;
import com.dalveren.app.network.http.data.bizchat.MarkChatAsReadRequest;
import com.dalveren.app.network.http.data.bizchat.MarkChatAsReadResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BizChatApi {
    @POST("/api/v4/chat/read_conversation")
    Call<MarkChatAsReadResponse> markChatAsRead(@Body MarkChatAsReadRequest body);

    @POST("/api/v4/chat/get_biz_conv_info_by_conv_id")
    Call<GetBizChatInfoResponse> getBizChatInfo(@Body GetBizChatInfoRequest body);

    @POST("/api/v4/chat/check_is_conversation_cleared")
    Call<CheckConversationClearedResponse> checkConversationCleared(@Body CheckConversationClearedRequest body);

}
