/*
 * Holds the endpoint and socket for one connection. The builder starts from port 0, an empty host
 * and id, and a new unconnected Socket, and build passes these through unchanged.
 */
package com.dalveren.shopeenetwork.common.tcp

import java.net.Socket

class TcpConnection(
    val port: Int,
    val host: String,
    val id: String,
    val socket: Socket
) {
    private constructor(builder: Builder) : this(builder.port, builder.host, builder.id, builder.socket)

    class Builder {
        var port: Int = 0
        var host: String = ""
        var id: String = ""
        var socket: Socket = Socket()

        fun build(): TcpConnection {
            return TcpConnection(this)
        }
    }
}
