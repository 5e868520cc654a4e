package com.ixtefen.oktcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixtefen.oktcp.internal.ReplyHolder;
import com.ixtefen.tcpcore.PacketHandler;
import com.ixtefen.tcpcore.TcpPacket;
import com.ixtefen.tcpcore.exception.TCPError;
import com.ixtefen.tcpcore.tcp.ConnectionInfo;

import org.junit.After;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class ClientTest {

    private final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
    private final BlockingQueue<Object> events = new ArrayBlockingQueue<>(16);
    private Client client;

    public ClientTest() throws IOException {
    }

    @After
    public void tearDown() throws IOException {
        if (client != null) client.disconnect();
        server.close();
    }

    @Test
    public void replyGoesToItsRequestAndPushToReplyInterceptors() throws Exception {
        client = newClient();
        client.connect();
        try (Socket peer = server.accept()) {
            assertEquals("connected", events.poll(5, TimeUnit.SECONDS));
            DataOutputStream out = new DataOutputStream(peer.getOutputStream());
            submit("r1", "hello", 5000);
            assertEquals("r1|hello", readFrame(new DataInputStream(peer.getInputStream())));

            writeFrame(out, "push|news");
            writeFrame(out, "r1|world");

            assertEquals("push:push|news", events.poll(5, TimeUnit.SECONDS));
            assertEquals("ok:r1|world", events.poll(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void droppedConnectionFailsPendingRequestAndAsksForRetry() throws Exception {
        client = newClient();
        client.connect();
        Socket peer = server.accept();
        assertEquals("connected", events.poll(5, TimeUnit.SECONDS));
        submit("r2", "x", 30000);
        assertEquals("r2|x", readFrame(new DataInputStream(peer.getInputStream())));

        peer.close();

        assertEquals("disconnected:CONNECTION_DROPPED", events.poll(5, TimeUnit.SECONDS));
        assertEquals("fail:CONNECTION_DROPPED", events.poll(5, TimeUnit.SECONDS));
        assertEquals("retry?CONNECTION_DROPPED", events.poll(5, TimeUnit.SECONDS));
        assertTrue(!client.isConnected());
    }

    private void submit(String id, String body, int timeout) {
        Request2 request = new Request2.Builder().setMessage(new Frame(id + "|" + body))
                .setTimeoutMillis(timeout).build();
        client.submit(request).start(new ResponseListener() {
            @Override
            public void onResponse(Request2 request, Reply reply) {
                events.add("ok:" + text(reply));
            }

            @Override
            public void onFailure(Request2 request, Reply reply) {
                events.add("fail:" + reply.getError());
            }
        });
    }

    private Client newClient() {
        return new Client.Builder()
                .setListener(new ClientListener() {
                    @Override
                    public RetryDecision decideRetry(TCPError error) {
                        events.add("retry?" + error);
                        return RetryDecision.NO_RETRY;
                    }

                    @Override
                    public ConnectionInfo createConnectionInfo() {
                        return new ConnectionInfo("c", "127.0.0.1", server.getLocalPort(), new Socket());
                    }

                    @Override
                    public void onConnected() {
                        events.add("connected");
                    }

                    @Override
                    public void onDisconnected(TCPError error) {
                        events.add("disconnected:" + error);
                    }
                })
                .setTransport(new FrameReader())
                .addReplyInterceptor(new ReplyInterceptor() {
                    @Override
                    public ReplyHolder intercept(ReplyHolder holder) {
                        events.add("push:" + text(holder.getReply()));
                        return holder;
                    }
                })
                .build();
    }

    private static String text(Reply reply) {
        return ((Frame) reply.getMessage()).text;
    }

    private static String readFrame(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void writeFrame(DataOutputStream out, String text) throws IOException {
        out.write(new Frame(text).toByteArray());
        out.flush();
    }

    /** Test frames: a 4-byte length, then "requestId|body". */
    private static final class Frame implements TcpPacket {
        final String text;

        Frame(String text) {
            this.text = text;
        }

        @Override
        public String getRequestId() {
            return text.substring(0, text.indexOf('|'));
        }

        @Override
        public byte[] toByteArray() {
            byte[] b = text.getBytes(StandardCharsets.UTF_8);
            byte[] out = new byte[4 + b.length];
            out[3] = (byte) b.length;
            System.arraycopy(b, 0, out, 4, b.length);
            return out;
        }
    }

    private static final class FrameReader implements PacketHandler {
        private DataInputStream in;

        @Override
        public void handleStream(InputStream inputStream) {
            in = new DataInputStream(inputStream);
        }

        @Override
        public TcpPacket nextPacket() {
            try {
                return new Frame(readFrame(in));
            } catch (IOException e) {
                return null;
            }
        }
    }
}
