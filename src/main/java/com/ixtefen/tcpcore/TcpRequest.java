package com.ixtefen.tcpcore;

/**
 * A packet that the app sends as a request.
 */
public interface TcpRequest extends Packet {
}
