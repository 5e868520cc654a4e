package com.ixtefen.tcpcore.tcp;

import java.net.Socket;

/**
 * Where one connection goes: an id for the callbacks, the server address and the unconnected
 * socket to use (so callers can set socket options or hand in an SSL socket).
 */
public class ConnectionInfo {
    private final String id;
    private final String host;
    private final int port;
    private final Socket socket;

    public ConnectionInfo(String id, String host, int port, Socket socket) {
        this.id = id;
        this.host = host;
        this.port = port;
        this.socket = socket;
    }

    public String getId() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public Socket getSocket() {
        return socket;
    }
}
