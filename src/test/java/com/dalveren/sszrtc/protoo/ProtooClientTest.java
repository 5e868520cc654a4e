package com.dalveren.sszrtc.protoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.protoo.message.NotificationMessage;
import com.dalveren.sszrtc.protoo.message.RequestMessage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signaling requests over a WebSocket to a protoo server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ProtooClientTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The server answers "join" with data and any other method with error 403. */
    private final WebSocketListener protooServer = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject request = new JSONObject(text);
                JSONObject response = new JSONObject().put("response", true).put("id", request.getLong("id"));
                if ("join".equals(request.getString("method"))) {
                    response.put("ok", true).put("data", new JSONObject()
                            .put("peerId", request.getJSONObject("data").getString("displayName")));
                } else {
                    response.put("ok", false).put("errCode", 403).put("errReason", "forbidden");
                }
                webSocket.send(response.toString());
            } catch (Exception e) {
                webSocket.close(1011, e.toString());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }
    };

    @Test
    public void requestsResolveWithDataOrRejectWithServerCode() throws Throwable {
        server.enqueue(new MockResponse().withWebSocketUpgrade(protooServer));
        server.start();
        JoinParams params = new JoinParams.JoinParamsBuilder()
                .setUrl(server.url("/protoo").toString().replace("http", "ws"))
                .setRoomId("room1").setUserId("u1").setToken("t").build();
        CountDownLatch opened = new CountDownLatch(1);
        ProtooClient client = new ProtooClient(
                new WebSocketTransport(new OkHttpClient(), params, false), new Listener(opened));
        client.setTimeoutMillis(10_000);
        client.connect();
        assertTrue(opened.await(10, TimeUnit.SECONDS));

        String data = client.requestBlockingWithParams("join", d -> d.put("displayName", "seller"));
        assertEquals("seller", new JSONObject(data).getString("peerId"));

        try {
            client.requestBlocking("muteLocal", new JSONObject());
            fail("rejected request must throw");
        } catch (WebSocketException e) {
            assertEquals(403, e.getCode());
        }
        assertTrue(server.takeRequest().getPath().startsWith("/protoo?roomId=room1&peerId=u1"));
        client.close();
    }

    private static final class Listener implements Peer.PeerListener {
        private final CountDownLatch opened;

        Listener(CountDownLatch opened) {
            this.opened = opened;
        }

        @Override public void onOpen() { opened.countDown(); }
        @Override public void onClosed(int code, String reason) {}
        @Override public void onConnectFailure(Throwable error, Response response) {}
        @Override public void onError(Throwable error, Response response) {}
        @Override public void onNotification(NotificationMessage notificationMessage) {}
        @Override public void onRequest(RequestMessage requestMessage, ResponseHandler responseHandler) {}
    }
}
