/*
 * Defines the network data source contract: TCP connection control, TCP calls and HTTP client
 * access, plus the factory that picks an implementation. createInstance returns the no-op source
 * when both transports are off. Otherwise it wraps each transport's settings in a config object,
 * Enabled or Disabled for HTTP and Settings2 or DefaultState for TCP, and hands both to the real
 * implementation. Callers use isHttpConfigured and isTcpConfigured to learn which transports exist
 * before using them.
 */
package com.dalveren.arch.network

import com.beetalklib.network.app.client.BeetalkClient
import com.beetalklib.network.tcp.Packet
import com.google.gson.Gson
import com.dalveren.app.manager.ServerUrlRotator
import com.dalveren.app.network.tracking.TcpErrorTracker
import com.dalveren.app.util.tcp.TcpHeartbeatScheduler
import com.dalveren.arch.network.factory.HttpClientConfig
import com.dalveren.arch.network.factory.ProviderRegistry
import com.dalveren.arch.network.factory.SslSettings
import com.dalveren.arch.network.factory.TcpConfigState
import com.dalveren.core.context.BaseContext
import com.dalveren.network.NetworkClient
import com.dalveren.shopeenetwork.common.http.DefaultHttpInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpPacketHandler
import com.squareup.wire.Message
import java.io.InputStream
import okhttp3.OkHttpClient

interface ShopeeNetworkDataSource {
    fun isTcpConnecting2(): Boolean
    fun isTcpConnected2(): Boolean
    fun disconnectTcp2()
    fun connectTcp2()

    fun makeTcpCall2(
        businessContext: BaseContext,
        packet: Packet,
        name: String,
        requestId: String,
        message: Message?,
        packetId: Int?,
        timeoutMillis: Int
    )

    fun getHttpClient2(): DefaultHttpInterceptor?
    fun getOkHttpClient2(): OkHttpClient?

    fun isHttpConfigured(): Boolean
    fun isTcpConfigured(): Boolean

    companion object {
        /**
         * Only okHttpClient and isHttpEnabled feed the HTTP side. The TCP dependencies are
         * captured only when isTcpEnabled is true and are otherwise ignored. setupTcpClient
         * defaults to a hook that does nothing.
         */
        fun createInstance(
            gson: Gson,
            tcpConfigStore: SslSettings,
            serverManager: ServerUrlRotator,
            dnsConfigStore: ProviderRegistry,
            retryPolicyManager: BeetalkClient,
            useNewClient: Boolean,
            tcpPerfTracker: TcpErrorTracker,
            tcpPingHelper: TcpHeartbeatScheduler,
            buildForPublic: Boolean,
            defaultTcpConnectionUrl: String,
            getPacketReader: (InputStream) -> TcpPacketHandler,
            prepareTcpPacket: (String, Message?, Packet, Int?) -> com.dalveren.shopeenetwork.common.tcp.Packet,
            setupTcpClient: (NetworkClient) -> Unit = {},
            okHttpClient: OkHttpClient,
            isHttpEnabled: Boolean,
            isTcpEnabled: Boolean
        ): ShopeeNetworkDataSource {

            // Neither HTTP nor TCP is enabled, so nothing needs a real client
            if (!isHttpEnabled && !isTcpEnabled) {
                return createNoOp()
            }

            // Example: isHttpEnabled true with isTcpEnabled false gives Enabled(okHttpClient) plus
            // DefaultState, so TCP calls on the result become guarded no-ops.
            val httpConfig = if (isHttpEnabled) {
                HttpClientConfig.Enabled(okHttpClient)
            } else {
                HttpClientConfig.Disabled
            }

            val tcpConfig = if (isTcpEnabled) {
                TcpConfigState.Settings2(
                    gson,
                    tcpConfigStore,
                    serverManager,
                    dnsConfigStore,
                    retryPolicyManager,
                    tcpPerfTracker,
                    tcpPingHelper,
                    buildForPublic,
                    defaultTcpConnectionUrl,
                    getPacketReader,
                    prepareTcpPacket,
                    setupTcpClient
                )
            } else {
                TcpConfigState.DefaultState
            }

            // useNewClient passes through untouched and is used only by the client factory inside
            // the implementation.
            return ShopeeNetworkDataSourceImpl(
                useNewClient,
                tcpConfig,
                httpConfig
            )
        }

        /**
         * Callers can also use this directly when they want a source with no network setup at all.
         */
        fun createNoOp(): ShopeeNetworkDataSource {
            return NoOpShopeeNetworkDataSource()
        }
    }
}
