package com.dalveren.sz.chatbot.network;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.chatbot.entity.ChatCheckEntity;
import com.dalveren.sz.chatbot.network.executor.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatApiClientTest {

    private static <T> ResultCallback<T> into(List<Object> results) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add(code);
            }
        };
    }

    private static void awaitResult(List<Object> results) throws InterruptedException {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void sendsTheSessionKeyAndHandsOnBodyOrError() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"is_exist\":1,\"status\":30,\"queue_position\":\"4\",\"agent_name\":\"\"}}"));
            server.enqueue(new MockResponse().setBody("{\"code\":7,\"msg\":\"closed\"}"));
            server.start();
            ChatApiClient client = new ChatApiClient.Builder().baseUrl(server.url("/").toString()).client(new OkHttpClient()).build();

            List<Object> checked = new ArrayList<>();
            client.checkChatStatus("key-1", into(checked));
            awaitResult(checked);
            ChatCheckEntity entity = (ChatCheckEntity) checked.get(0);
            assertEquals("4", entity.getQueue_position());
            assertEquals("key-1", server.takeRequest(1, TimeUnit.SECONDS).getHeader("Session-Key"));

            List<Object> ended = new ArrayList<>();
            client.endSession("key-1", into(ended));
            awaitResult(ended);
            assertEquals(7, ended.get(0));
            RecordedRequest end = server.takeRequest(1, TimeUnit.SECONDS);
            assertEquals("{\"reason\":\"client\"}", end.getBody().readUtf8());
        }
    }
}
