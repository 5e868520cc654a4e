package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.tcpcore.TcpPacket
import com.dalveren.shopeenetwork.common.tcp.Packet

/**
 * Adapts a Packet to the TcpPacket interface by delegating the request id and bytes to it.
 */
class TcpPacketAdapter(
    private val tcpPacket: Packet
) : TcpPacket {

    /**
     * Exposes the wrapped Packet so callers can unwrap it.
     */
    fun getTcpPacket(): Packet = tcpPacket

    override fun getRequestId(): String {
        return tcpPacket.requestId
    }

    override fun toByteArray(): ByteArray {
        return tcpPacket.byteArray
    }
}
