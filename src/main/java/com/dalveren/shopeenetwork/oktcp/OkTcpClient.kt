/*
 * Builds a single oktcp Client from a TcpConfig and exposes it through the TcpClient interface.
 * The client's listener and packet transport call back into functions and objects held by
 * TcpConfig, mapping oktcp error values to TcpError on the way. Two interceptors that receive the
 * same TcpConfig are installed on the client. connect, disconnect and the state queries pass
 * straight to that client, while makeTcpCall2 wraps each request in an OkTcpCall bound to it.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.Client
import com.ixtefen.oktcp.ClientListener
import com.ixtefen.oktcp.RetryDecision as RetryPolicy
import com.ixtefen.tcpcore.PacketHandler
import com.ixtefen.tcpcore.TcpPacket
import com.ixtefen.tcpcore.exception.TCPError
import com.ixtefen.tcpcore.tcp.ConnectionInfo
import com.dalveren.core.context.BaseContext
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.tcp.TcpClient
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpRequestHandler
import java.io.InputStream

class OkTcpClient(private val tcpConfig: TcpConfig, private val loggingConfig: LoggingConfig) : TcpClient {

    private val okTcpClient: Client

    init {
        if (loggingConfig.isEnabled) {
            with(loggingConfig.logger) {
                debugTcp("Initialising call handler")
                debugTcp("Initialising OkTcp client")
                infoTcp("Initialising OkTcp client", "config:", tcpConfig)
            }
        }

        okTcpClient = Client.Builder().apply {
            setListener(object : ClientListener {
                // A null reason reaches shouldRetry as TcpError.UNKNOWN. The RetryDecision it
                // returns is mapped by toOkTcpRetryPolicy, so Retry becomes retryAfter(0) and
                // Abort becomes NO_RETRY.
                override fun decideRetry(reason: TCPError?): RetryPolicy =
                    tcpConfig.shouldRetry
                        .invoke(reason?.toTcpError() ?: TcpError.UNKNOWN)
                        .toOkTcpRetryPolicy()

                override fun createConnectionInfo(): ConnectionInfo {
                    // The callback's response is read on every call rather than cached here, so
                    // each connection uses whatever id, host, port and socket the config holds at
                    // that moment.
                    val connection = tcpConfig.onNewTcpConnectionCallback.response
                    return ConnectionInfo(connection.id, connection.host, connection.port, connection.socket)
                }

                override fun onDisconnected(error: TCPError?) {
                    // A null error is reported to the listener as UNKNOWN, the same default
                    // decideRetry uses.
                    tcpConfig.onDisconnectedListener.invoke(error?.toTcpError() ?: TcpError.UNKNOWN)
                }

                override fun onConnected() {
                    tcpConfig.onConnectedListener.invoke()
                }
            })
            setTransport(object : PacketHandler {
                override fun handleStream(inputStream: InputStream) {
                    // With no packetReader configured, the stream is ignored.
                    tcpConfig.packetReader?.handleStream(inputStream)
                }

                // Packets are wrapped so the TcpPacketAdapter casts in the mappers succeed. A
                // missing reader or packet yields null.
                override fun nextPacket(): TcpPacket? {
                    val packet = tcpConfig.packetReader?.packet

                    return if (packet != null) {
                        TcpPacketAdapter(packet)
                    } else {
                        null
                    }
                }
            })

            // Both interceptors get this same TcpConfig object, which is also where
            // addTcpInterceptor later puts push interceptors.
            addReplyInterceptor(OkTcpPushInterceptor(loggingConfig, tcpConfig))
            // OkTcpInterceptor runs tcpConfig.interceptors over outgoing request holders and over
            // response chain states.
            addRequestInterceptor(OkTcpInterceptor(loggingConfig, tcpConfig))
        }.build()

        if (loggingConfig.isEnabled) {
            with(loggingConfig.logger) {
                debugTcp("Initialised OkTcp client")
                debugTcp("Initialised call handler")
            }
        }
    }

    override fun isTcpConnecting2(): Boolean = okTcpClient.isConnecting()

    override fun isTcpConnected2(): Boolean = okTcpClient.isConnected()

    override fun disconnectTcp2() {
        okTcpClient.disconnect()
    }

    override fun connectTcp2() {
        if (loggingConfig.isEnabled) {
            loggingConfig.logger.debugTcp("Connecting tcp")
        }
        okTcpClient.connect()
    }

    override fun addTcpInterceptor(
        context: BaseContext,
        intercept: (TcpInterceptor.TcpInterceptorChain) -> TcpInterceptor.TcpInterceptorChain
    ) {
        if (loggingConfig.isEnabled) {
            loggingConfig.logger.debugTcp("Adding push interceptor")
            loggingConfig.logger.infoTcp("Adding push interceptor", intercept)
        }
        // The lambda is wrapped in PushInterceptorAdapter so it fits the TcpInterceptor element
        // type of tcpConfig.pushInterceptors.
        tcpConfig.pushInterceptors.add(PushInterceptorAdapter(intercept))
    }

    override fun makeTcpCall2(context: BaseContext, request: TcpRequest): TcpRequestHandler {
        if (loggingConfig.isEnabled) {
            loggingConfig.logger.debugTcp("New tcp call")
            loggingConfig.logger.infoTcp("New tcp call", request)
        }
        // Each call gets its own OkTcpCall that shares this one client and the non-null
        // loggingConfig.
        return OkTcpCall(request, okTcpClient, loggingConfig)
    }
}
