package com.ixtefen.tcpcore;

import com.ixtefen.tcpcore.exception.TCPError;
import com.ixtefen.tcpcore.tcp.ConnectionInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One TCP connection to the server. connect() opens the socket on a reader thread, which then
 * reads packets through the transport until the connection ends; send() writes packets in order
 * on a writer thread. Events go to the callback.
 */
public class Connection {
    private static final int CONNECT_TIMEOUT_MILLIS = 15000;

    private final ConnectionDelegate delegate;
    private final Transport transport;
    private final ConnectionCallback callback;
    private final ExecutorService writer = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    private volatile Socket socket;
    private volatile OutputStream output;
    private volatile boolean connecting;
    private volatile boolean connected;
    /** Bumped by every connect and disconnect, so a stale reader thread reports nothing. */
    private volatile int generation;

    private Connection(Builder builder) {
        delegate = builder.delegate;
        transport = builder.transport;
        callback = builder.callback;
    }

    public synchronized void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        final int current = ++generation;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(current);
            }
        }, "tcpcore-reader");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void disconnect() {
        generation++;
        connecting = false;
        connected = false;
        closeSocket();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Writes the packet's bytes; the callback hears onSendFailed when there is no connection or
     * the write fails.
     */
    public void send(final Packet packet) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                OutputStream out = output;
                if (!connected || out == null) {
                    callback.onSendFailed(packet);
                    return;
                }
                try {
                    out.write(packet.toByteArray());
                    out.flush();
                } catch (IOException e) {
                    callback.onSendFailed(packet);
                }
            }
        });
    }

    private void readLoop(int current) {
        ConnectionInfo info = delegate.createConnectionInfo();
        Socket s = info.getSocket() != null ? info.getSocket() : new Socket();
        try {
            s.connect(new InetSocketAddress(info.getHost(), info.getPort()), CONNECT_TIMEOUT_MILLIS);
            synchronized (this) {
                if (current != generation) {
                    s.close();
                    return;
                }
                socket = s;
                output = s.getOutputStream();
                connecting = false;
                connected = true;
            }
            transport.handleStream(s.getInputStream());
        } catch (UnknownHostException e) {
            failConnect(current, s, info.getId(), TCPError.UNKNOWN_HOST);
            return;
        } catch (IOException | RuntimeException e) {
            failConnect(current, s, info.getId(), TCPError.SOCKET_ERROR);
            return;
        }
        callback.onConnected(info.getId());
        while (current == generation) {
            Packet packet;
            try {
                packet = transport.nextPacket();
            } catch (Exception e) {
                // Readers throw (also checked exceptions, from Kotlin) when the stream breaks.
                packet = null;
            }
            if (current != generation) {
                return;
            }
            if (packet == null) {
                // The transport reads nothing more once the stream has ended or broken.
                synchronized (this) {
                    if (current != generation) {
                        return;
                    }
                    generation++;
                    connected = false;
                    closeSocket();
                }
                callback.onConnectionDropped(info.getId());
                return;
            }
            callback.onPacketReceived(packet);
        }
    }

    private void failConnect(int current, Socket s, String id, TCPError error) {
        synchronized (this) {
            if (current != generation) {
                return;
            }
            connecting = false;
            connected = false;
            closeSocket();
        }
        try {
            s.close();
        } catch (IOException ignored) {
            // Nothing more to release.
        }
        callback.onError(id, error);
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
    }

    public static final class Builder {
        private ConnectionDelegate delegate;
        private Transport transport;
        private ConnectionCallback callback;

        public Builder setDelegate(ConnectionDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public Builder setTransport(Transport transport) {
            this.transport = transport;
            return this;
        }

        public Builder setCallback(ConnectionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Connection build() {
            return new Connection(this);
        }
    }
}
