package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.bizchat.CheckConversationClearedRequest;
import com.dalveren.app.network.http.data.bizchat.CheckConversationClearedResponse;
import com.dalveren.app.network.http.data.bizchat.GetBizChatInfoRequest;
import com.dalveren.app.network.http.data.bizchat.GetBizChatInfoResponse;
import com.dalveren.app.network.http.data.bizchat.MarkChatAsReadRequest;
import com.dalveren.app.network.http.data.bizchat.MarkChatAsReadResponse;

import retrofit2.b;
import retrofit2.http.a;
import retrofit2.http.o;

/**
 * These paths start with a slash like ChatApi's, and each method takes one request object.
 */
public interface BizChatApi {
    @o("/api/v4/chat/read_conversation")
    b<MarkChatAsReadResponse> markChatAsRead(@a MarkChatAsReadRequest body);

    /**
     * Looks up conversation info by conversation id. The request type carries the id.
     */
    @o("/api/v4/chat/get_biz_conv_info_by_conv_id")
    b<GetBizChatInfoResponse> getBizChatInfo(@a GetBizChatInfoRequest body);

    @o("/api/v4/chat/check_is_conversation_cleared")
    b<CheckConversationClearedResponse> checkConversationCleared(@a CheckConversationClearedRequest body);

}
