/*
 * Reads one framed response at a time from an input stream and turns it into an OutgoingPacket,
 * the same type used for requests. getPacket consumes a 4-byte field and a 1-byte field, then a
 * length-prefixed protobuf MessageHeader and a length-prefixed payload, with lengths in
 * little-endian order. For extended-service headers it rebuilds the 0xff form by putting the
 * service id and command in front of the payload, and a parser chosen by command may attach a
 * request id and message. startByte and command track progress for error reports, and every
 * failure leaves getPacket as ConnectionDroppedException.
 */
package com.dalveren.arch.network.packet

import com.beetalklib.network.tcp.Packet
import com.ixtefen.tcpcore.exception.ConnectionDroppedException
import com.dalveren.app.network.compat.ResponseParser
import com.dalveren.arch.network.WireProvider
import com.dalveren.protocol.action.AppType
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.dalveren.shopeenetwork.common.tcp.Packet as TcpPacket
import com.dalveren.shopeenetwork.common.tcp.TcpPacketHandler
import com.squareup.wire.Message
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import javax.net.ssl.SSLException

class PacketReader(
    private var inputStream: InputStream?,
    private val processorProvider: (Int) -> ResponseParser<*>?,
    private val timeout: Int?,
    private val appType: AppType,
    private val isLogEnabled: Boolean,
    private val exceptionReporter: (Exception, String, Int, Int) -> Unit
) : TcpPacketHandler {

    fun getInputStream(): InputStream? = inputStream

    /**
     * Replaces the stream that readNBytes reads from, so each getPacket call reads from whichever
     * stream was set last.
     */
    override fun handleStream(inputStream: InputStream) {
        this.inputStream = inputStream
    }

    /**
     * Count of bytes requested so far in the current getPacket call, and the command decoded so
     * far; both are reset at its start and passed to exceptionReporter.
     */
    private var startByte: Int = 0
    private var command: Int = 0

    // Little-endian decoding
    private fun bytesToInt(src: ByteArray?): Int {
        src ?: return 0

        var value = 0
        for (i in src.indices) {
            // Byte i is shifted by 8*i, so [0x2C, 0x01, 0, 0] gives 300; masking with 0xFF keeps
            // negative bytes from sign-extending.
            val temp = (src[i].toInt() and 0xFF) shl 8 * i
            value = value or temp
        }
        return value
    }

    private fun parseHeader(byteArray: ByteArray): MessageHeader {
        return WireProvider.getWire().parseFrom(
            byteArray,
            0,
            byteArray.size,
            MessageHeader::class.java
        )
    }

    private fun readNBytes(n: Int): ByteArray {
        // Any zero or negative length, including an empty header or payload, ends here, and
        // getPacket turns it into ConnectionDroppedException.
        if (n <= 0) {
            throw IllegalStateException("Failure when readNBytes. N in stream is supposed to be larger than 0. startByte=$startByte")
        }
        // Counted before reading, so error reports show the stream position this read was aiming
        // for.
        startByte += n
        // Grow the buffer as data arrives instead of trusting the announced length up front
        var byteBuffer = ByteArray(minOf(n, 8192))
        var byteOffset = 0
        var byteCount = n
        while (true) {
            if (byteOffset == byteBuffer.size) {
                // Doubling is capped at n, e.g. n = 20000 grows 8192, 16384, 20000, so once
                // byteCount reaches zero the buffer holds exactly n bytes.
                byteBuffer = byteBuffer.copyOf(minOf(n.toLong(), byteBuffer.size * 2L).toInt())
            }
            val bytesRead = getInputStream()!!.read(byteBuffer, byteOffset, byteBuffer.size - byteOffset)
            // read returns -1 at end of stream; that or a zero-byte read ends the packet with
            // RuntimeException.
            if (bytesRead <= 0) {
                throw RuntimeException(
                    "Failure when readNBytes, streamPivot=$startByte, byteOffset=$byteOffset, byteCount=$byteCount" +
                            "totalByte=$n" +
                            "buffer=${String(byteBuffer)}"
                )
            }
            byteOffset += bytesRead
            byteCount -= bytesRead
            if (byteCount <= 0) {
                break
            }
        }
        return byteBuffer
    }

    private fun reportError(e: Exception, message: String) {
        exceptionReporter(e, message, startByte, command)
    }

    override fun getPacket(): TcpPacket {
        try {
            startByte = 0
            command = 0
            // Consumes a 4-byte field and a single byte before the header length is read.
            bytesToInt(readNBytes(4))
            readNBytes(1)
            val header = parseHeader(readNBytes(bytesToInt(readNBytes(4))))
            // Extended-service responses get command 0xff, the same outer command OutgoingPacket
            // handles for packed service ids.
            command =
                if (header.extended_service == true) 0xff else header.cmd
            val payload = readNBytes(bytesToInt(readNBytes(4)))
            // cmd 0XFF means service_id and cmd is logical packed inside payload
            // Prepend service_id and cmd to payload
            val finalPayload: ByteArray
            // E.g. service_id 3 and cmd 7 with payload [9] give [3, 7, 9], the layout
            // OutgoingPacket trims in its init.
            if (header.extended_service == true) {
                finalPayload = ByteArray(2 + payload.size)
                finalPayload[0] = (header.service_id and 0xFF).toByte()
                finalPayload[1] = (header.cmd and 0xFF).toByte()
                payload.copyInto(finalPayload, 2)
            } else {
                finalPayload = payload
            }
            val outgoingPacket = Packet(command, finalPayload)
            var messagePacket: OutgoingPacket? = null

            // The parser is chosen by the decoded command; with no parser, or when parsing or
            // either cast fails, the fallback below uses the packet's toString() as request id and
            // carries no message.
            processorProvider(command)?.let {
                try {
                    val pair = it.parse(finalPayload)
                    val requestId = pair.first as String
                    val message = pair.second as Message
                    messagePacket = OutgoingPacket(
                        requestId = requestId,
                        message = message,
                        originalPacket = outgoingPacket,
                        timeout = null,
                        businessId = timeout,
                        appType = appType,
                        isLogEnabled = isLogEnabled
                    )
                } catch (e: Exception) {
                    // Parsing failed; fall back to a packet without a message
                }
            }

            return messagePacket ?: OutgoingPacket(
                packet = outgoingPacket,
                businessId = timeout,
                appType = appType,
                isLogEnabled = isLogEnabled
            )
        } catch (e: IllegalStateException) {
            // Caught ahead of RuntimeException, of which it is a subclass, so zero-length reads
            // are reported every time.
            reportError(e, "Illegal state before reading Bytes")
            throw ConnectionDroppedException(e)
        } catch (e: java.lang.RuntimeException) {
            // This branch also takes other runtime errors, such as ones from parsing the header;
            // they are reported only when the millisecond clock is a multiple of 100.
            if (System.currentTimeMillis() % 100 == 0L) {
                reportError(e, "Fail to read Bytes")
            }
            throw ConnectionDroppedException(e)
        } catch (e: SocketException) {
            // SocketException is an IOException, so this branch must precede the IOException one;
            // it is rethrown without a report.
            throw ConnectionDroppedException(e)
        } catch (e: SSLException) {
            // SSLException also precedes the IOException branch and shares the same clock-based
            // sampling of reports.
            if (System.currentTimeMillis() % 100 == 0L) {
                reportError(e, "IO exception")
            }
            throw ConnectionDroppedException(e)
        } catch (e: IOException) {
            // Any other IO failure is reported every time before the connection is treated as
            // dropped.
            reportError(e, "IO exception")
            throw ConnectionDroppedException(e)
        } catch (e: Exception) {
            reportError(e, "General exception")
            throw ConnectionDroppedException(e)
        }
    }
}
