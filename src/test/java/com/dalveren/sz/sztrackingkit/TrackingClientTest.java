package com.dalveren.sz.sztrackingkit;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Wire;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class TrackingClientTest {
    private HttpServer server;
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private final AtomicInteger failuresLeft = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                boolean fail = failuresLeft.getAndDecrement() > 0;
                exchange.sendResponseHeaders(fail ? 500 : 200, -1);
                received.add(out.toByteArray());
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static Event event(int id, String body) {
        Header header = new Header.Builder().id(id).scene_id(11).timestamp(1000L + id).build();
        return new Event(header, ByteString.encodeUtf8(body));
    }

    @Test
    public void eventsKeptAfterFailedUploadGoOutWithTheNextReport() throws Exception {
        failuresLeft.set(1);
        TrackingClient client = new TrackingClient.Builder(RuntimeEnvironment.getApplication())
                .setBizName("test")
                .setHttpClient(new OkHttpClient())
                .setReportUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/report")
                .build();

        client.report(event(1, "{\"a\":1}"));
        EventList first = new Wire().parseFrom(received.poll(10, TimeUnit.SECONDS), EventList.class);
        assertEquals(1, first.events.size());

        client.report(event(2, "{\"b\":2}"));
        EventList second = new Wire().parseFrom(received.poll(10, TimeUnit.SECONDS), EventList.class);
        assertEquals(2, second.events.size());
        assertEquals(Integer.valueOf(1), second.events.get(0).header.id);
        assertEquals(Long.valueOf(1002L), second.events.get(1).header.timestamp);
        assertEquals("{\"b\":2}", second.events.get(1).body.utf8());
    }
}
