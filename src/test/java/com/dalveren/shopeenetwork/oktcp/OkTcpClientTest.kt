package com.dalveren.shopeenetwork.oktcp

import com.dalveren.core.context.BaseContext
import com.dalveren.shopeenetwork.common.Logger2
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.tcp.Packet
import com.dalveren.shopeenetwork.common.tcp.RetryDecision
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeenetwork.common.tcp.TcpListener
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class OkTcpClientTest {

    private val server = ServerSocket(0, 2, InetAddress.getLoopbackAddress())
    private val events = ArrayBlockingQueue<String>(16)
    private lateinit var client: OkTcpClient

    @After
    fun tearDown() {
        client.disconnectTcp2()
        server.close()
    }

    @Test
    fun callGetsItsReplyAndADroppedConnectionIsRetriedAfterTheDelay() {
        val config = TcpConfig.Builder()
            .setConnection {
                id = "core"
                host = "127.0.0.1"
                port = server.localPort
                socket = Socket()
            }
            .setPacketReader { frame(DataInputStream(this!!)) }
            .setConnectedListener { events.add("connected") }
            .setDisconnectedListener { events.add("disconnected:$it") }
            .setShouldRetry {
                events.add("retry?$it")
                RetryDecision.Delay(10)
            }
            .build()
        client = OkTcpClient(config, LoggingConfig(false, Logger2.defaultLogger()))
        client.connectTcp2()

        var peer = server.accept()
        assertEquals("connected", events.poll(5, TimeUnit.SECONDS))
        val request = TcpRequest.Builder().setName("ping").setPacket(Packet.create("r1", encode("r1", "hi"))).build()
        client.makeTcpCall2(BaseContext.Builder("test", "test").build(), request).enqueue(object : TcpListener {
            override fun onResponse(request: TcpRequest?, response: TcpResponse?) {
                events.add("ok:" + response!!.packet.getRequestId() + ":" + String(response.packet.getByteArray()))
            }

            override fun onError(request: TcpRequest?, response: TcpResponse?) {
                events.add("error:" + response?.error)
            }
        })
        val input = DataInputStream(peer.getInputStream())
        val sent = frame(input)
        assertEquals("r1", sent.getRequestId())
        write(peer, "r1", "pong")
        assertEquals("ok:r1:pong", events.poll(5, TimeUnit.SECONDS))

        peer.close()
        assertEquals("disconnected:CONNECTION_DROPPED", events.poll(5, TimeUnit.SECONDS))
        assertEquals("retry?CONNECTION_DROPPED", events.poll(5, TimeUnit.SECONDS))
        peer = server.accept()
        assertEquals("connected", events.poll(5, TimeUnit.SECONDS))
        peer.close()
    }

    /** Test frames: a 4-byte length, the request id in UTF, then the body. */
    private fun frame(input: DataInputStream): Packet {
        val body = ByteArray(input.readInt())
        input.readFully(body)
        val data = DataInputStream(body.inputStream())
        val id = data.readUTF()
        return Packet.create(id, data.readBytes())
    }

    private fun encode(id: String, body: String): ByteArray {
        val bytes = java.io.ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        out.writeInt(2 + id.toByteArray().size + body.toByteArray().size)
        out.writeUTF(id)
        out.write(body.toByteArray())
        return bytes.toByteArray()
    }

    private fun write(peer: Socket, id: String, body: String) {
        peer.getOutputStream().write(encode(id, body))
        peer.getOutputStream().flush()
    }
}
