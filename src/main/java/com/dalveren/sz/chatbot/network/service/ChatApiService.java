package com.dalveren.sz.chatbot.network.service;

import com.dalveren.sz.chatbot.entity.ChatCheckEntity;
import com.dalveren.sz.chatbot.entity.NullEntity;
import com.dalveren.sz.chatbot.entity.ResponseMessage;
import com.dalveren.sz.chatbot.network.executor.NetworkData;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The chat bot's live-agent session calls, relative to the base URL ChatApiClient is built with.
 * The session is named by the Session-Key header.
 */
public interface ChatApiService {

    @GET("chat/check")
    Call<NetworkData<ChatCheckEntity>> checkChat(@HeaderMap Map<String, String> headers);

    @GET("chat/messages")
    Call<NetworkData<ResponseMessage>> getMessage(@HeaderMap Map<String, String> headers);

    @POST("chat/end")
    Call<NetworkData<NullEntity>> endChat(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
