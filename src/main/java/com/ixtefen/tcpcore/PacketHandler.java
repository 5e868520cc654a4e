package com.ixtefen.tcpcore;

/**
 * A transport whose packets are {@link TcpPacket}s. A null packet means the stream gave none.
 */
public interface PacketHandler extends Transport {
    @Override
    TcpPacket nextPacket();
}
