/*
 * Builds a Retrofit service over a caller's OkHttp client and exposes three chat requests: status
 * check, message fetch and session end, each run by its own reusable task. Construction goes
 * through Builder. If the builder has no client or an empty base URL, the constructor returns
 * early and every field stays null, so each public method then does nothing and no callback fires.
 * Otherwise one service instance is shared by all three tasks. Because a task object is reused,
 * starting a new request on it clears an earlier cancel.
 */
package com.dalveren.sz.chatbot.network;

import android.text.TextUtils;

import com.dalveren.sz.chatbot.entity.ChatCheckEntity;
import com.dalveren.sz.chatbot.entity.NullEntity;
import com.dalveren.sz.chatbot.entity.ResponseMessage;
import com.dalveren.sz.chatbot.network.executor.ResultCallback;
import com.dalveren.sz.chatbot.network.service.ChatApiService;
import com.dalveren.sz.chatbot.network.task.ChatCheckTask;
import com.dalveren.sz.chatbot.network.task.ChatMessageTask;
import com.dalveren.sz.chatbot.network.task.EndSessionTask;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatApiClient {

    private OkHttpClient okHttpClient;
    private ChatApiService apiService;
    private Retrofit retrofit;

    private ChatMessageTask messageTask;
    private EndSessionTask endSessionTask;
    private ChatCheckTask checkTask;

    /**
     * Only the message task is cancelled here; check and end-session requests keep running.
     */
    public void cancelRequests() {
        if (messageTask != null) {
            messageTask.cancel();
        }
    }

    /**
     * The chatKey argument becomes the Session-Key header value of the request.
     */
    public void checkChatStatus(String chatKey, ResultCallback<ChatCheckEntity> callback) {
        if (checkTask != null) {
            checkTask.execute(new ChatCheckTask.CheckParams(chatKey), callback);
        }
    }

    public void fetchMessages(String chatKey, ResultCallback<ResponseMessage> callback) {
        if (messageTask != null) {
            messageTask.execute(new ChatMessageTask.RequestParams(chatKey), callback);
        }
    }

    public void endSession(String chatKey, ResultCallback<NullEntity> callback) {
        if (endSessionTask != null) {
            endSessionTask.execute(new EndSessionTask.EndSessionParams(chatKey), callback);
        }
    }

    private ChatApiClient(Builder builder) {
        if (builder == null || builder.httpClient == null || TextUtils.isEmpty(builder.baseUrl)) {
            return;
        }
        // The Builder shown has no setter for timeoutSeconds, so it is 0 here and the connect
        // timeout becomes 15 seconds. The value is written back into the builder.
        if (builder.timeoutSeconds <= 0) {
            // default connect timeout in seconds
            builder.timeoutSeconds = 15L;
        }
        // newBuilder keeps the caller's client configuration and overrides only the connect
        // timeout, leaving the caller's client unchanged.
        okHttpClient = builder.httpClient
                .newBuilder()
                .connectTimeout(builder.timeoutSeconds, TimeUnit.SECONDS)
                .build();
        // The Gson converter maps each response body into the NetworkData wrapper that
        // ResponseParser inspects.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(builder.baseUrl)
                .addConverterFactory(GsonConverterFactory.create());

        retrofit = retrofitBuilder.build();
        apiService = retrofit.create(ChatApiService.class);
        messageTask = new ChatMessageTask(apiService);
        endSessionTask = new EndSessionTask(apiService);
        checkTask = new ChatCheckTask(apiService);
    }

    /**
     * Values are not checked until the constructor runs. Each build() call produces a separate
     * client with its own tasks.
     */
    public static class Builder {
        private String baseUrl;
        private long timeoutSeconds;
        private OkHttpClient httpClient;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.httpClient = client;
            return this;
        }

        public ChatApiClient build() {
            return new ChatApiClient(this);
        }
    }
}
