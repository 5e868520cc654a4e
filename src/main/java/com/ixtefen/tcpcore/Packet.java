package com.ixtefen.tcpcore;

/**
 * A frame on the TCP connection: the bytes written to the socket, and the request id that pairs
 * a reply with the request that caused it.
 */
public interface Packet {
    String getRequestId();

    byte[] toByteArray();
}
