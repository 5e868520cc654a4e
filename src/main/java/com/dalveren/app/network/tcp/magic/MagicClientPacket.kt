/*
 * Wraps a TCP Packet in a framed format: a MessageHeader protobuf describing the command, then the
 * body, each preceded by its 4-byte length, all sent as command 188. The init block builds the
 * frame once. toByteArray returns the framed bytes, while getPacket and getMessage return the
 * original packet and message. MagicPacketReader also builds this type for incoming packets.
 */
package com.dalveren.app.network.tcp.magic

import com.beetalklib.network.tcp.Packet
import com.google.android.gms.common.util.Base64Utils
import com.dalveren.app.common.config.AppTypeProvider
import com.dalveren.app.network.tcp.TcpPacket
import com.dalveren.protocol.action.RequestTobLogout
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.dalveren.protocol.coreserver.protocol.MessageType
import com.squareup.wire.Message

class MagicClientPacket(private val requestId: String?, private val message: Message?,
														private val orgPacket: Packet, private val businessId: Int?)
	: TcpPacket {
	private val packetReadableString = StringBuilder()
	private val clientPacket: Packet

	/**
	 * Used when there is no parsed message. The packet's toString() serves as the request id and
	 * no business id is set.
	 */
	constructor(packet: Packet) : this(packet.toString(), null, packet, null)

	init {
		buildHeader()
		val msgHeader = buildHeader()
		val encodedHeader = msgHeader.toByteArray()
		val encodedHeaderLength = encodeLength(encodedHeader.size)
		// Extended packets carry service id and command in their first two bytes
		val body = if (orgPacket.command == 255) {
			val rawBody = orgPacket.data
			// For command 255 the data must hold at least two bytes, or copyOfRange throws. Those
			// two bytes become the header's service id and command instead of part of the body.
			rawBody.copyOfRange(2, orgPacket.data.size)
		} else {
			orgPacket.data
		}
		val bodyLength = body?.size ?: 0
		val encodedBodyLength = encodeLength(bodyLength)
		// Layout: header length, header, body length, body
		val bufferArray = ByteArray(encodedHeaderLength.size + encodedHeader.size + encodedBodyLength.size + bodyLength)
		// Example: a 10-byte header and a 3-byte body give 4 + 10 + 4 + 3 = 21 bytes.
		var index = 0
		for ((i, v) in encodedHeaderLength.withIndex()) {
			bufferArray[index + i] = v
		}
		index += encodedHeaderLength.size
		for ((i, v) in encodedHeader.withIndex()) {
			bufferArray[index + i] = v
		}
		index += encodedHeader.size
		for ((i, v) in encodedBodyLength.withIndex()) {
			bufferArray[index + i] = v
		}
		index += encodedBodyLength.size
		// A null or empty body leaves the frame ending with a zero body length.
		if (bodyLength > 0) {
			for ((i, v) in body!!.withIndex()) {
				bufferArray[index + i] = v
			}
		}
		clientPacket = Packet(188, bufferArray)
	}

	private fun buildHeader(): MessageHeader {
		// The packet's own businessId wins. Otherwise the value is 6 for RequestTobLogout and null for
		// everything else.
		val businessId = this.businessId ?: if (message is RequestTobLogout) 6 else null
		val messageHeader = MessageHeader.Builder()
				.app_type(AppTypeProvider.getAppType().value)
				.cmd(orgPacket.command)
				.message_type(MessageType.MESSAGE_TYPE_REQUEST.value)
				.timeout(this.businessId)
				.business_id(businessId)
		if (orgPacket.command == 255) {
			// For extended packets the second data byte replaces the cmd that was set from the
			// packet command.
			messageHeader.extended_service(true)
					.service_id(orgPacket.data[0].toInt())
					.cmd(orgPacket.data[1].toInt())
		}
		return messageHeader.build()
	}

	override fun getRequestId(): String? {
		return requestId
	}

	override fun toReadableString(): String {
		return packetReadableString.toString()
	}

	override fun getMessage(): Message? {
		return message
	}

	override fun getPacket(): Packet {
		return orgPacket
	}

	override fun toDebugString(): String {
		return orgPacket.command.toString() + ", " + Base64Utils.encode(orgPacket.data)
	}

	override fun toByteArray(): ByteArray {
		return clientPacket.toByteArray()
	}

	// Little-endian 4-byte encoding
	private fun encodeLength(length: Int): ByteArray {
		// Example: 528 (0x0210) encodes to the bytes 0x10, 0x02, 0x00, 0x00.
		val bl0 = (length and 0x000000FF)
		val bl1 = (length and 0x0000FF00) shr 8
		val bl2 = (length and 0x00FF0000) shr 16
		val bl3 = (length and 0xFF000000.toInt()) shr 24
		return byteArrayOf(bl0.toByte(), bl1.toByte(), bl2.toByte(), bl3.toByte())
	}


}
