package com.ixtefen.tcpcore;

/**
 * A packet read back from the server by a {@link PacketProcessor}.
 */
public interface ClientPacket extends Packet {
}
