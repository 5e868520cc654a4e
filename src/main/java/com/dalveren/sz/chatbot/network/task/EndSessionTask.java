/*
 * Ends a chat session. EndSessionParams builds a Session-Key header and a JSON body holding reason
 * "client", and createCall sends both through the service's endChat. The expected result type is
 * NullEntity, and NetworkExecutor handles running the call and reporting the outcome.
 */
package com.dalveren.sz.chatbot.network.task;

import com.dalveren.sz.chatbot.entity.NullEntity;
import com.dalveren.sz.chatbot.network.executor.NetworkData;
import com.dalveren.sz.chatbot.network.executor.NetworkExecutor;
import com.dalveren.sz.chatbot.network.executor.ResultCallback;
import com.dalveren.sz.chatbot.network.service.ChatApiService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class EndSessionTask extends NetworkExecutor<EndSessionTask.EndSessionParams, NullEntity> {
    private final ChatApiService service;

    public EndSessionTask(ChatApiService service) {
        this.service = service;
    }

    @Override
    protected Call<NetworkData<NullEntity>> createCall(EndSessionParams params, ResultCallback<NullEntity> resultCallback) {
        // A null service produces no call; ResponseParser reports that as -99.
        if (service == null) {
            return null;
        }
        return service.endChat(params.headers, params.body);
    }

    public static class EndSessionParams {
        Map<String, String> headers;
        RequestBody body;

        /**
         * Called with ChatApiClient's chatKey. Headers and body are built once here and reused by
         * createCall as they are.
         */
        public EndSessionParams(String sessionKey) {
            headers = new HashMap<>();
            headers.put("Session-Key", sessionKey);


            // The catch only prints the stack trace; the body is still built from whatever the
            // object holds, which would be "{}" if the put failed.
            JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("reason", "client");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The charset in the media type makes the JSON string encode as UTF-8 in the request
            // body.
            body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonParam.toString());
        }
    }
}
