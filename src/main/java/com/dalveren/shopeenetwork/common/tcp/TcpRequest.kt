/*
 * Describes one named TCP request that carries a Packet and a timeout, built through a fluent
 * Builder whose setters return the same builder for chaining.
 */
package com.dalveren.shopeenetwork.common.tcp

import com.dalveren.shopeenetwork.common.NetworkRequest

class TcpRequest(
    val packet: Packet,
    val name: String,
    val timeoutMillis: Long
) : NetworkRequest() {
    private constructor(builder: Builder) : this(builder.packet, builder.name, builder.timeoutMillis)

    override fun toString(): String {
        // Shows the packet twice: once through its default toString and once in the Base64 pretty
        // form.
        return "TcpRequest(packet=$packet, packet=${packet.toPrettyString()}, name='$name', timeoutMillis=$timeoutMillis)"
    }

    class Builder() {
        /**
         * The defaults are an empty packet, an empty name and a timeout of 30_000 ms (30 s), so
         * build works even if no setter is called.
         */
        var packet: Packet = Packet.create("",ByteArray(0))
            private set
        var name: String = ""
            private set
        var timeoutMillis: Long = 30_000
            private set

        fun build(): TcpRequest {
            return TcpRequest(this)
        }

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun setPacket(packet: Packet): Builder {
            this.packet = packet
            return this
        }

        fun setTimeoutMillis(timeoutMillis: Long): Builder {
            this.timeoutMillis = timeoutMillis
            return this
        }

    }
}
