package com.dalveren.sszrtc.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.dalveren.sszrtc.JoinParams;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stats records queued by the RTC engine reach the monitor server, tagged with their room. */
@RunWith(RobolectricTestRunner.class)
public class Monitor2Test {

    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void queuedRecordIsSentWithItsRoom() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    JSONObject request = new JSONObject(text);
                    received.add(request);
                    webSocket.send(new JSONObject().put("response", true).put("id", request.getLong("id"))
                            .put("ok", true).put("data", new JSONObject()).toString());
                } catch (Exception e) {
                    webSocket.close(1011, e.toString());
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        }));
        server.start();
        JoinParams params = new JoinParams.JoinParamsBuilder()
                .setUrl(server.url("/monitor").toString().replace("http", "ws"))
                .setRoomId("room1").setUserId("u1").setToken("t").build();
        Monitor2 monitor = new Monitor2(RuntimeEnvironment.getApplication(), new OkHttpClient(), params);
        monitor.connectNow();
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        // A record is sent once the socket is open; records queued before that wait for the next one.
        JSONObject request = null;
        for (int i = 0; i < 50 && request == null; i++) {
            monitor.enqueueRecord("request", "rtcStats", new JSONObject().put("rtcStats", "AAEC"));
            request = received.poll(200, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no record reached the server", request);
        assertEquals("rtcStats", request.getString("method"));
        JSONObject data = request.getJSONObject("data");
        assertEquals("AAEC", data.getString("rtcStats"));
        assertEquals("room1", data.getString("roomId"));
        assertFalse(data.getBoolean("isHistory"));
        Thread disposer = new Thread(monitor::dispose);
        disposer.start();
        disposer.join(5000);
    }
}
