/*
 * Adapts the message-fetch endpoint to NetworkExecutor. RequestParams puts the given key into a
 * Session-Key header map, and createCall hands that map to the service's getMessage. Running the
 * call, parsing and delivering the result are left to NetworkExecutor.
 */
package com.dalveren.sz.chatbot.network.task;

import com.dalveren.sz.chatbot.entity.ResponseMessage;
import com.dalveren.sz.chatbot.network.executor.NetworkData;
import com.dalveren.sz.chatbot.network.executor.NetworkExecutor;
import com.dalveren.sz.chatbot.network.executor.ResultCallback;
import com.dalveren.sz.chatbot.network.service.ChatApiService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ChatMessageTask extends NetworkExecutor<ChatMessageTask.RequestParams, ResponseMessage> {

    private final ChatApiService service;

    public ChatMessageTask(ChatApiService service) {
        this.service = service;
    }

    @Override
    protected Call<NetworkData<ResponseMessage>> createCall(RequestParams param, ResultCallback<ResponseMessage> resultCallback) {
        // Without a service no call is built; the null reaches ResponseParser and comes back as a
        // -99 failure.
        if (service == null) {
            return null;
        }
        return service.getMessage(param.headers);
    }

    public static class RequestParams {
        Map<String, String> headers;

        /**
         * Receives ChatApiClient's chatKey; a fresh map per instance keeps one request's headers
         * out of another's.
         */
        public RequestParams(String sessionKey) {
            headers = new HashMap<>();
            headers.put("Session-Key", sessionKey);
        }
    }
}
