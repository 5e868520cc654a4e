package com.ixtefen.tcpcore;

import com.ixtefen.tcpcore.tcp.ConnectionInfo;

/**
 * Tells the connection where to connect: asked again on every connect, so a reconnect can pick a
 * new host or socket.
 */
public interface ConnectionDelegate {
    ConnectionInfo createConnectionInfo();
}
