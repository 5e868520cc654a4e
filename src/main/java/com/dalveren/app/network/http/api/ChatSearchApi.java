/*
 * Declares the chat message search POST. Without a leading slash, its path resolves relative to
 * the base URL's path.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.ChatSearchRequest;
import com.dalveren.app.network.http.data.ChatSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatSearchApi {

    @POST("api/v4/chat/chat_msg_search")
    Call<ChatSearchResponse> searchChatMessages(@Body ChatSearchRequest body);
}
