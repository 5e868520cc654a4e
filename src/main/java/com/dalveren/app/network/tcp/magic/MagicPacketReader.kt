/*
 * Reads one framed packet at a time from the input stream and turns it into a MagicClientPacket.
 * It reads a 4-byte length, one further byte, a length-prefixed MessageHeader and a
 * length-prefixed body. It then rebuilds the Packet command and body from the header and tries the
 * parser registered for that command. Any failure is converted into ConnectionDroppedException.
 * setInputStream must be called before readPacket.
 */
package com.dalveren.app.network.tcp.magic

import com.beetalklib.network.tcp.Packet
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.tcpcore.ClientPacket
import com.ixtefen.tcpcore.exception.ConnectionDroppedException
import com.ixtefen.tcpcore.PacketReader
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkRegister
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.squareup.wire.Message
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import javax.net.ssl.SSLException

class MagicPacketReader : PacketReader {

	private var inputStream: InputStream? = null

	/**
	 * streamPivot and currentCmd only feed error reports, to show where reading stopped.
	 */
	private var streamPivot = 0
	private var currentCmd = 0

	override fun setInputStream(inputStream: InputStream) {
		this.inputStream = inputStream
	}


	@Throws(ConnectionDroppedException::class)
	override fun readPacket(): ClientPacket {

		try {
			streamPivot = 0
			currentCmd = 0
			val bin = readNBytes(4)
			decodeLength(bin)
			readNBytes(1)
			val bo = readNBytes(4)
			val msgHeaderLength = decodeLength(bo)
			val msgHeader = parseHeader(readNBytes(msgHeaderLength))
			// Extended packets become command 255. Otherwise the header cmd is cut to its low
			// byte, so 0x1A5 becomes 0xA5.
			val actCmd = if (msgHeader.extended_service == true) {
				255
			} else {
				msgHeader.cmd.toInt() and 0x000000FF
			}
			currentCmd = actCmd
			val length = decodeLength(readNBytes(4))
			val rawBody = readNBytes(length)
			val body = if (msgHeader.extended_service == true) {
				// Restores the two-byte prefix that MagicClientPacket strips when sending: service
				// id, then command, then the received body.
				val completeBody = ByteArray(rawBody.size + 2)
				completeBody[0] = msgHeader.service_id.toInt().and(0xFF).toByte()
				completeBody[1] = msgHeader.cmd.toInt().and(0xFF).toByte()
				rawBody.copyInto(completeBody, 2, 0)
				completeBody
			} else {
				rawBody
			}
			val packet = Packet(actCmd, body)

			val responseParser = NetworkRegister.getResponseParser(actCmd)
			var clientPacket: MagicClientPacket? = null
			if (responseParser != null) {
				try {
					val res = responseParser.parse(body)
					Logger2.debug("Response $actCmd, ${res.first as? String}")
					clientPacket = MagicClientPacket(
						requestId = res.first as? String,
						message = res.second as Message,
						orgPacket = packet,
						businessId = null
					)
				} catch (e: Exception) {
					ShopeeApplication.get().component.fabricClient().reportException(e, "Exception while parsing the response")
				}
			}
			// If there is no parser, or parsing fails, the packet is still returned, keyed by its
			// toString() and with no message.
			return clientPacket ?: MagicClientPacket(packet)
		} catch (e: IllegalStateException) {
			reportError(e, "Illegal state before reading Bytes")
			throw ConnectionDroppedException(e)
		} catch (e: RuntimeException) {
			// Reported only when the millisecond clock is a multiple of 100, so roughly one such
			// failure in a hundred is sent. SSL errors use the same sampling.
			if (System.currentTimeMillis() % 100 == 0L) {
				reportError(e, "Fail to read Bytes")
			}
			throw ConnectionDroppedException(e)
		} catch (e: SocketException) {
			throw ConnectionDroppedException(e)
		} catch (e: SSLException) {
			if (System.currentTimeMillis() % 100 == 0L) {
				reportError(e, "IO exception")
			}
			throw ConnectionDroppedException(e)
		} catch (e: IOException) {
			reportError(e, "IO exception")
			throw ConnectionDroppedException(e)
		} catch (e: Exception) {
			reportError(e, "General exception")
			throw ConnectionDroppedException(e)
		}
	}

	private fun reportError(e: Exception, rawExpMsg: String) {
		Logger2.error("TCP-DEBUG : %s", "Exception($rawExpMsg) in MagicClientPacketReader : " +
				"current stream pivot is $streamPivot, CMD=$currentCmd, rawExpMsg=${e.localizedMessage}")
		ShopeeApplication.get().component.fabricClient().reportException(e, rawExpMsg)
	}

	// Little-endian decoding
	private fun decodeLength(bs: ByteArray?): Int {
		var length = 0

		bs?.forEachIndexed { index, byte ->
			val curValue = (byte.toInt() and 0x000000FF)
			// Little-endian, and 8 * index is evaluated before shl. Example: 0x10, 0x02, 0x00,
			// 0x00 gives 0x10 or (0x02 shl 8) = 528. A null array gives 0.
			length = length or (curValue shl 8 * index)
		}
		return length
	}

	private fun parseHeader(bs: ByteArray): MessageHeader {
		return NetworkRegister.WIRE.parseFrom(
				bs, 0, bs.size, MessageHeader::class.java
		)
	}

	private fun readNBytes(totalByte: Int): ByteArray {
		// A zero or negative count fails here with IllegalStateException; this includes a frame
		// announcing an empty header or body.
		check(totalByte > 0) {
			"Failure when readNBytes. N in stream is supposed to be larger than 0. startByte=$streamPivot"
		}
		// streamPivot advances before reading, so it already counts the bytes of a read that then
		// fails.
		streamPivot += totalByte
		var byteOffset = 0
		var byteCount = totalByte
		// The buffer grows with the bytes actually received instead of trusting the announced size up front
		var buffer = ByteArray(minOf(totalByte, 8192))
		var readBytes: Int
		do {
			if (byteOffset == buffer.size) {
				// Capacity doubles up to totalByte. For 20000 bytes the buffer goes 8192, 16384,
				// 20000, so the returned array is exactly totalByte long.
				buffer = buffer.copyOf(minOf(totalByte.toLong(), buffer.size * 2L).toInt())
			}
			readBytes = inputStream!!.read(buffer, byteOffset, minOf(byteCount, buffer.size - byteOffset))
			// End of stream (-1) or a zero-byte read throws, which readPacket turns into
			// ConnectionDroppedException.
			if (readBytes <= 0) {
				throw RuntimeException("Failure when readNBytes, streamPivot=$streamPivot, byteOffset=$byteOffset, byteCount=$byteCount" +
						"totalByte=$totalByte" +
						"buffer=${String(buffer)}")
			}
			if (readBytes >= byteCount) {
				break
			} else {
				byteOffset += readBytes
				byteCount -= readBytes
			}

		} while (true)
		return buffer
	}

}
