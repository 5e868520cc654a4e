package com.ixtefen.tcpcore;

/**
 * A packet read from the connection by a {@link PacketHandler}.
 */
public interface TcpPacket extends Packet {
}
