/*
 * Adapts the chat-status endpoint to NetworkExecutor. CheckParams wraps the given key in a
 * Session-Key header map, and createCall passes that map to the service's checkChat. Parsing,
 * threading and callbacks come from NetworkExecutor.
 */
package com.dalveren.sz.chatbot.network.task;

import com.dalveren.sz.chatbot.entity.ChatCheckEntity;
import com.dalveren.sz.chatbot.network.executor.NetworkData;
import com.dalveren.sz.chatbot.network.executor.NetworkExecutor;
import com.dalveren.sz.chatbot.network.executor.ResultCallback;
import com.dalveren.sz.chatbot.network.service.ChatApiService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ChatCheckTask extends NetworkExecutor<ChatCheckTask.CheckParams, ChatCheckEntity> {

    private final ChatApiService service;

    public ChatCheckTask(ChatApiService service) {
        this.service = service;
    }

    @Override
    protected Call<NetworkData<ChatCheckEntity>> createCall(CheckParams param, ResultCallback<ChatCheckEntity> resultCallback) {
        // A null service yields a null call, which ResponseParser turns into a -99 failure.
        if (service == null) {
            return null;
        }
        return service.checkChat(param.headers);
    }

    public static class CheckParams {
        Map<String, String> headers;

        /**
         * ChatApiClient passes its chatKey here. Each params object builds its own header map, so
         * requests never share headers.
         */
        public CheckParams(String sessionKey) {
            headers = new HashMap<>();
            headers.put("Session-Key", sessionKey);
        }
    }
}
