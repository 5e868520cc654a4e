/*
 * Wraps a command packet in a framed request: a protobuf MessageHeader carrying app type, command,
 * timeout and business id, then the payload, all placed inside a new packet with command 188. The
 * frame is built once in init, so getByteArray and toPrettyString only return results computed
 * there. A packet with command 0xff carries a service id and its real command in its first two
 * data bytes; these move into the header and are cut from the payload.
 */
package com.dalveren.arch.network.packet

import com.beetalklib.network.tcp.Packet
import com.dalveren.protocol.action.AppType
import com.dalveren.protocol.action.RequestTobLogout
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.dalveren.protocol.coreserver.protocol.MessageType
import com.dalveren.shopeenetwork.common.tcp.Packet as TcpPacket
import com.squareup.wire.Message

class OutgoingPacket(
    private val requestId: String,
    private val message: Message?,
    private val originalPacket: Packet,
    private val timeout: Int?,
    private val businessId: Int?,
    private val appType: AppType,
    isLogEnabled: Boolean
) : TcpPacket {

    /**
     * Uses the packet's toString() as the request id, with no message and no timeout.
     */
    constructor(packet: Packet, businessId: Int?, appType: AppType, isLogEnabled: Boolean) :
            this(packet.toString(), null, packet, null, businessId, appType, isLogEnabled)

    private val header: MessageHeader
    private val clientPacket: Packet
    private val packetReadable = StringBuilder()

    init {
        header = buildHeader()

        val headerBytes = header.toByteArray()
        val headerSize = intToBytes(headerBytes.size)

        // Trim the subCmd part (2 bytes) from payload
        var payload = originalPacket.data
        if (originalPacket.command == 0xff) {
            payload = originalPacket.data.copyOfRange(2, originalPacket.data.size)
        }

        val payloadSize = payload?.size ?: 0

        val payloadSizeBytes = intToBytes(payloadSize)

        // Layout is a 4-byte header length, the header, a 4-byte payload length, then the payload;
        // e.g. a 10-byte header and a 5-byte payload give 23 bytes, with the payload length at
        // offset 14 and the payload at 18.
        val byteBuffer = ByteArray(8 + headerBytes.size + payloadSize)
        headerSize.copyInto(byteBuffer)
        headerBytes.copyInto(byteBuffer, headerSize.size)
        payloadSizeBytes.copyInto(byteBuffer, headerSize.size + headerBytes.size)
        
        // If payload is not empty, copy payload
        if (payloadSize > 0) {
            payload!!.copyInto(
                byteBuffer,
                headerSize.size + headerBytes.size + payloadSizeBytes.size
            )
        }

        // 188 is the outer command for every frame built here; the logical command travels only
        // inside the header.
        clientPacket = Packet(188, byteBuffer)

        // Text is built only when logging is enabled; otherwise toPrettyString returns an empty
        // string.
        if (isLogEnabled) {
            packetReadable
                .append(188).append(", ")
                .append(headerBytes.size).append(", ")
                .append(header.toString()).append(", ")
                .append(payloadSize).append(", ")
                .append(payload.contentToString())
                .append(payload?.fold("") { acc, byte -> "$acc ${byte.toInt()}" })
        }
    }

    override fun toPrettyString() = packetReadable.toString()

    override fun getByteArray(): ByteArray = clientPacket.toByteArray()

    fun getMessage() = message

    fun getOriginalPacket() = originalPacket

    override fun getRequestId() = requestId

    private fun buildHeader(): MessageHeader {
        var tBusinessId = businessId
        // With no business id given, only a RequestTobLogout message gets the default 6; every
        // other message leaves it null.
        if (tBusinessId == null) {
            if (message is RequestTobLogout) {
                tBusinessId = 6
            }
        }

        val builder = MessageHeader.Builder()
            .app_type(appType.value)
            .cmd(originalPacket.command)
            .message_type(MessageType.MESSAGE_TYPE_REQUEST.value)
            .timeout(timeout)
            .business_id(tBusinessId)

        // Replaces the cmd set above with the second data byte and marks the header as extended,
        // matching the two bytes trimmed from the payload in init.
        if (originalPacket.command == 0xff) {
            builder
                .extended_service(true)
                .service_id(originalPacket.data[0].toInt())
                .cmd(originalPacket.data[1].toInt())
        }
        return builder.build()
    }

    // Little-endian 4-byte encoding
    private fun intToBytes(value: Int): ByteArray {
        // For example 300 becomes [44, 1, 0, 0].
        return byteArrayOf(
            (value and 0xff).toByte(),
            (value and 0xff00 shr 8).toByte(),
            (value and 0xff0000 shr 16).toByte(),
            (value and 0xffffff.inv() shr 24).toByte() // Take the complement
        )
    }
}
