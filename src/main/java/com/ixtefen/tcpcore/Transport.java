package com.ixtefen.tcpcore;

import java.io.InputStream;

/**
 * Turns the socket's input stream into packets. The connection hands the stream over once per
 * connect, then calls nextPacket in its read loop; nextPacket blocks until a whole packet is read.
 */
public interface Transport {
    void handleStream(InputStream inputStream);

    Packet nextPacket();
}
