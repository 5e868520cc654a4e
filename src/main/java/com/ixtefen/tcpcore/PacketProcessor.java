package com.ixtefen.tcpcore;

import com.ixtefen.tcpcore.exception.ConnectionDroppedException;

import java.io.InputStream;

/**
 * Reads whole packets from a connection's input stream, one per call.
 */
public interface PacketProcessor {
    void setInputStream(InputStream inputStream);

    ClientPacket readPacket() throws ConnectionDroppedException;
}
