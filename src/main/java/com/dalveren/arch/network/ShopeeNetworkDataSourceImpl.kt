/*
 * Adapts one NetworkClient to the data source interface. Every TCP operation runs only when the
 * TCP config is Settings2, and each HTTP getter returns a client only when the HTTP config is
 * Enabled. The client is built once at construction, and the optional setup hook then runs on it.
 * TCP calls become TcpRequest objects through the configured packet-preparation function and are
 * enqueued with a fresh PacketCallback.
 */
package com.dalveren.arch.network

import com.beetalklib.network.tcp.Packet
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.arch.network.factory.HttpClientConfig
import com.dalveren.arch.network.factory.ShopeeNetworkClientFactory
import com.dalveren.arch.network.factory.TcpConfigState
import com.dalveren.core.context.BaseContext
import com.dalveren.network.NetworkClient
import com.dalveren.shopeenetwork.common.http.DefaultHttpInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.okhttp.OkHttpClientFactory2
import com.squareup.wire.Message
import okhttp3.OkHttpClient

internal class ShopeeNetworkDataSourceImpl constructor(
    useNewClient: Boolean,
    private val tcpConfig: TcpConfigState,
    private val httpConfig: HttpClientConfig
) : ShopeeNetworkDataSource {

    private val tag = "ShopeeNetworkDataSourceImpl"

    /**
     * The client is built eagerly from both configs even when TCP is DefaultState, so the guards
     * below check tcpConfig rather than the client.
     */
    private val dataSource: NetworkClient =
        ShopeeNetworkClientFactory.createShopeeNetworkClient(
            useNewClient,
            tcpConfig,
            httpConfig
        )

    /**
     * Runs the setup hook once, right after the client exists and before any call. The hook is
     * skipped when TCP is not configured.
     */
    init {
        (tcpConfig as? TcpConfigState.Settings2)?.setupClient?.invoke(dataSource)
    }

    override fun isTcpConnecting2(): Boolean {
        return if (tcpConfig is TcpConfigState.Settings2) {
            dataSource.isTcpConnecting2()
        } else {
            false
        }
    }

    override fun isTcpConnected2(): Boolean {
        return if (tcpConfig is TcpConfigState.Settings2) {
            dataSource.isTcpConnected2()
        } else {
            false
        }
    }

    override fun disconnectTcp2() {
        if (tcpConfig is TcpConfigState.Settings2) {
            dataSource.disconnectTcp2()
        }
    }

    override fun connectTcp2() {
        if (tcpConfig is TcpConfigState.Settings2) {
            dataSource.connectTcp2()
        }
    }

    override fun makeTcpCall2(
        businessContext: BaseContext,
        packet: Packet,
        name: String,
        requestId: String,
        message: Message?,
        packetId: Int?,
        timeoutMillis: Int
    ) {
        // Local copy, so the cast below narrows the type for the rest of the method.
        val tcpConfig = tcpConfig

        // Only DefaultState is rejected, with an alert. The cast below treats every other state as
        // Settings2.
        if (tcpConfig == TcpConfigState.DefaultState) {
            DevAlert.alert(
                tag,
                "Tired to make tcp call when not even config"
            )
            return
        }

        tcpConfig as TcpConfigState.Settings2

        // The config's preparePacket turns the request id, message, packet and optional packet id
        // into the transport packet. The int timeout is widened to Long.
        val magicClientPacket =
            tcpConfig.preparePacket.invoke(requestId, message, packet, packetId)
        val request = TcpRequest.Builder().apply {
            setPacket(magicClientPacket)
            setName(name)
            setTimeoutMillis(timeoutMillis.toLong())
        }.build()

        // The call is asynchronous, and each call gets a new PacketCallback that reports the send
        // outcome to the dispatcher.
        dataSource.makeTcpCall2(businessContext, request)
            .enqueue(PacketCallback())
    }

    override fun getHttpClient2(): DefaultHttpInterceptor? {
        return if (httpConfig is HttpClientConfig.Enabled) {
            dataSource
        } else {
            null
        }
    }

    /**
     * This also returns null when HTTP is enabled but the client's httpClient is not an
     * OkHttpClientFactory2.
     */
    override fun getOkHttpClient2(): OkHttpClient? {
        return if (httpConfig is HttpClientConfig.Enabled) {
            (dataSource.httpClient as? OkHttpClientFactory2)?.defaultClient
        } else {
            null
        }
    }

    override fun isHttpConfigured(): Boolean {
        return httpConfig is HttpClientConfig.Enabled
    }

    override fun isTcpConfigured(): Boolean {
        return tcpConfig is TcpConfigState.Settings2
    }
}
