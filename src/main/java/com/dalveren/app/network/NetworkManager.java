package com.dalveren.app.network;

import android.util.Log;

import com.beetalklib.network.app.support.PacketDispatcher;

import com.beetalklib.network.tcp.Packet;
import com.ixtefen.tcpcore.Connection;
import com.ixtefen.tcpcore.ConnectionCallback;
import com.ixtefen.tcpcore.Transport;
import com.ixtefen.tcpcore.exception.TCPError;
import com.ixtefen.tcpcore.tcp.ConnectionInfo;
import com.squareup.wire.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's TCP link to its server, on tcpcore's {@link Connection}. Packets handed in while the
 * link is down wait in order and go out once it is up. The server is read from the system
 * properties {@code app.tcp.host} and {@code app.tcp.port} (default: this machine).
 */
public final class NetworkManager implements ConnectionCallback {
    private static final String TAG = "NetworkManager";
    private static final NetworkManager INSTANCE = new NetworkManager();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Connection connection;
    private final Queue<OutgoingPacket> pending = new ArrayDeque<>();

    private NetworkManager() {
        connection = new Connection.Builder()
                .setDelegate(() -> new ConnectionInfo("app",
                        System.getProperty("app.tcp.host", "localhost"),
                        Integer.getInteger("app.tcp.port", 20346), null))
                .setTransport(new FrameReader())
                .setCallback(this)
                .build();
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public static NetworkManager get() {
        return INSTANCE;
    }

    /** The background executor of the network jobs (connectivity changes). */
    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    /** The login flow's name for {@link #isConnected()}. */
    public boolean isNetworkConnected() {
        return connection.isConnected();
    }

    public void connect() {
        connection.connect();
    }

    /** Drops the link; with {@code keepPending} false the waiting packets are dropped too. */
    public void disconnect(boolean keepPending) {
        connection.disconnect();
        if (!keepPending) {
            synchronized (pending) {
                pending.clear();
            }
        }
    }

    public void reconnect() {
        connection.disconnect();
        connection.connect();
    }

    /** A job found no link: start connecting so the user's next try can go through. */
    public void notifyNoNetwork() {
        Log.i(TAG, "no network, connecting");
        connection.connect();
    }

    /** Sends the packet of request {@code requestId}; rawData is its text form for the log. */
    public void sendPacket(Packet packet, String rawData, String requestId, Message message) {
        Log.d(TAG, "send " + requestId + " cmd=" + packet.getCommand() + " " + rawData);
        OutgoingPacket out = new OutgoingPacket(requestId, packet);
        if (connection.isConnected()) {
            connection.send(out);
            return;
        }
        synchronized (pending) {
            pending.add(out);
        }
        connection.connect();
    }

    /** The extended requests' name for {@link #sendPacket}. */
    public void sendRequest(Packet packet, String rawData, String requestId, Message message) {
        sendPacket(packet, rawData, requestId, message);
    }

    @Override
    public void onConnected(String id) {
        synchronized (pending) {
            OutgoingPacket out;
            while ((out = pending.poll()) != null) {
                connection.send(out);
            }
        }
    }

    @Override
    public void onPacketReceived(com.ixtefen.tcpcore.Packet packet) {
        Log.d(TAG, "received " + packet.getRequestId());
        // Each frame goes to the handlers of its command: the registered processors.
        if (packet instanceof OutgoingPacket) {
            Packet frame = ((OutgoingPacket) packet).packet;
            byte[] data = frame.getData();
            PacketDispatcher.getInstance().dispatch(frame.getCommand(), data, data.length);
        }
    }

    @Override
    public void onSendFailed(com.ixtefen.tcpcore.Packet packet) {
        synchronized (pending) {
            pending.add((OutgoingPacket) packet);
        }
        connection.connect();
    }

    @Override
    public void onConnectionDropped(String id) {
        Log.w(TAG, "connection dropped: " + id);
    }

    @Override
    public void onError(String id, TCPError error) {
        Log.w(TAG, "connection error " + error + ": " + id);
    }

    /** A request's packet as tcpcore sends it. */
    static final class OutgoingPacket implements com.ixtefen.tcpcore.Packet {
        private final String requestId;
        private final Packet packet;

        OutgoingPacket(String requestId, Packet packet) {
            this.requestId = requestId;
            this.packet = packet;
        }

        @Override
        public String getRequestId() {
            return requestId;
        }

        @Override
        public byte[] toByteArray() {
            return packet.toByteArray();
        }
    }

    /** Reads the server's frames: a 4-byte little-endian length, the command byte, the payload. */
    static final class FrameReader implements Transport {
        private DataInputStream input;

        @Override
        public void handleStream(InputStream inputStream) {
            input = new DataInputStream(inputStream);
        }

        @Override
        public com.ixtefen.tcpcore.Packet nextPacket() {
            try {
                int length = Integer.reverseBytes(input.readInt());
                int command = input.readUnsignedByte();
                byte[] data = new byte[length - 1];
                input.readFully(data);
                return new OutgoingPacket("cmd-" + command, new Packet(command, data));
            } catch (IOException e) {
                return null;
            }
        }
    }
}
