package com.dalveren.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class CsrfInjectInterceptorTest {

    private static Request post(MockWebServer server, String path) {
        return new Request.Builder().url(server.url(path)).header("X-SHP-InjectCSRF", "1")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
    }

    @Test
    public void optedInPostsGetOneTokenPerHostAndLoseTheMarker() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            for (int i = 0; i < 3; i++) {
                server.enqueue(new MockResponse());
            }
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CsrfInjectInterceptor()).build();

            client.newCall(post(server, "/api/a")).execute().close();
            client.newCall(post(server, "/api/b")).execute().close();
            client.newCall(new Request.Builder().url(server.url("/api/c")).header("X-SHP-InjectCSRF", "1").build())
                    .execute().close();

            RecordedRequest first = server.takeRequest();
            RecordedRequest second = server.takeRequest();
            RecordedRequest get = server.takeRequest();
            assertNull(first.getHeader("X-SHP-InjectCSRF"));
            assertEquals(32, first.getHeader("X-CSRFToken").length());
            assertEquals(first.getHeader("X-CSRFToken"), second.getHeader("X-CSRFToken"));
            assertNull(get.getHeader("X-CSRFToken"));
        }
    }
}
