package com.dalveren.arch.network.packet

import com.beetalklib.network.tcp.Packet
import com.dalveren.protocol.action.AppType
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.squareup.wire.Wire
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.nio.ByteBuffer
import java.nio.ByteOrder

class OutgoingPacketTest {

    /** An extended (0xff) request is sent as command 188: header with its service and command, then the rest. */
    @Test
    fun extendedRequestIsFramedWithItsHeader() {
        val packet = OutgoingPacket(Packet(0xff, byteArrayOf(3, 7, 9, 8)), 5, AppType.APP_TYPE_UNKNOWN, true)

        val frame = ByteBuffer.wrap(packet.getByteArray()).order(ByteOrder.LITTLE_ENDIAN)
        frame.getInt()
        assertEquals(188, frame.get().toInt() and 0xff)
        val header = ByteArray(frame.getInt()).also { frame.get(it) }
        val payload = ByteArray(frame.getInt()).also { frame.get(it) }

        val parsed = Wire().parseFrom(header, MessageHeader::class.java)
        assertEquals(true, parsed.extended_service)
        assertEquals(3, parsed.service_id)
        assertEquals(7, parsed.cmd)
        assertEquals(5, parsed.business_id)
        assertArrayEquals(byteArrayOf(9, 8), payload)
        assertEquals(0, frame.remaining())
    }
}
