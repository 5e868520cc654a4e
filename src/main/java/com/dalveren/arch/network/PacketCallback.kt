/*
 * Listens for TCP request outcomes and reports them to the shared PacketDispatcher singleton. Each
 * report is keyed by the packet id of the original packet wrapped inside the OutgoingPacket.
 */
package com.dalveren.arch.network

import com.beetalklib.network.app.support.PacketDispatcher
import com.dalveren.arch.network.packet.OutgoingPacket
import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeenetwork.common.tcp.TcpListener
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpResponse

internal class PacketCallback : TcpListener {

    /**
     * Assumes every response's packet is an OutgoingPacket. A success report carries the original
     * packet's bytes and their length, and a null response is ignored.
     */
    override fun onResponse(request: TcpRequest?, response: TcpResponse?) {
        response?.let {
            (it.packet as OutgoingPacket).let { outgoingPacket ->
                val byteArray = outgoingPacket.getOriginalPacket().byteArray
                PacketDispatcher.getInstance().onPacketSent(
                    outgoingPacket.getOriginalPacket().packetId,
                    byteArray,
                    byteArray.size
                )
            }
        }
    }

    /**
     * Only SENDING_FAILED errors are reported, and other errors and null responses are dropped. A
     * failure report carries the request id's bytes and length, not the packet bytes.
     */
    override fun onError(request: TcpRequest?, response: TcpResponse?) {
        if (response?.error == TcpError.SENDING_FAILED) {
            response.packet.let {
                (it as OutgoingPacket).let { outgoingPacket ->
                    val byteArray = outgoingPacket.getRequestId().toByteArray()
                    PacketDispatcher.getInstance().onPacketSendFailed(
                        outgoingPacket.getOriginalPacket().packetId,
                        byteArray,
                        byteArray.size
                    )
                }
            }
        }
    }
}
