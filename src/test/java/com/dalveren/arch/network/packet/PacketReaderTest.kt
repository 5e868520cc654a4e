package com.dalveren.arch.network.packet

import com.beetalklib.network.tcp.Packet
import com.ixtefen.tcpcore.exception.ConnectionDroppedException
import com.dalveren.protocol.action.AppType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream

class PacketReaderTest {

    private val reported = mutableListOf<String>()

    private fun reader(bytes: ByteArray) = PacketReader(
        ByteArrayInputStream(bytes), { null }, 5, AppType.APP_TYPE_UNKNOWN, false,
        { _, message, _, _ -> reported.add(message) }
    )

    /** A frame the client writes reads back as the packet it came from: service and command first again. */
    @Test
    fun readsBackTheFrameOutgoingPacketWrites() {
        val frame = OutgoingPacket(Packet(0xff, byteArrayOf(3, 7, 9, 8)), 5, AppType.APP_TYPE_UNKNOWN, false)
            .getByteArray()

        val read = reader(frame).getPacket() as OutgoingPacket

        assertEquals(0xff, read.getOriginalPacket().command)
        assertArrayEquals(byteArrayOf(3, 7, 9, 8), read.getOriginalPacket().data)
    }

    @Test
    fun truncatedFrameDropsTheConnection() {
        val frame = OutgoingPacket(Packet(0xff, byteArrayOf(3, 7, 9, 8)), 5, AppType.APP_TYPE_UNKNOWN, false)
            .getByteArray()

        val dropped = runCatching { reader(frame.copyOf(frame.size - 1)).getPacket() }.exceptionOrNull()

        assertTrue(dropped is ConnectionDroppedException)
    }
}
