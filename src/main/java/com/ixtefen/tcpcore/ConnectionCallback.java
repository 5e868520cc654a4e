package com.ixtefen.tcpcore;

import com.ixtefen.tcpcore.exception.TCPError;

/**
 * Events of one {@link Connection}; id is the connection id from its {@link
 * com.ixtefen.tcpcore.tcp.ConnectionInfo}. Called on the connection's own threads.
 */
public interface ConnectionCallback {
    void onConnected(String id);

    void onPacketReceived(Packet packet);

    void onSendFailed(Packet packet);

    /** The peer closed the connection or reading from it failed. */
    void onConnectionDropped(String id);

    /** Connecting failed. */
    void onError(String id, TCPError error);
}
