/*
 * Adapts the app's Packet to the tcpcore TcpPacket interface, forwarding the request id and bytes
 * unchanged.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.tcpcore.TcpPacket
import com.dalveren.shopeenetwork.common.tcp.Packet

class TcpPacketAdapter(
    val tcpPacket: Packet
) : TcpPacket {

    override fun getRequestId(): String {
        return tcpPacket.getRequestId()
    }

    override fun toByteArray(): ByteArray {
        return tcpPacket.getByteArray()
    }
}
