package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.ChatSearchRequest;
import com.dalveren.app.network.http.data.ChatSearchResponse;

import retrofit2.b;
import retrofit2.http.a;
import retrofit2.http.o;

public interface ChatSearchApi {

    /**
     * This path has no leading slash, unlike the /api/v4/chat paths in ChatApi and BizChatApi.
     */
    @o("api/v4/chat/chat_msg_search")
    b<ChatSearchResponse> searchChatMessages(@a ChatSearchRequest body);
}
