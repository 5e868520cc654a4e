/*
 * Exposes the data source constructors as JVM static methods, so Java callers can build a source
 * without going through the interface's companion object. Both methods forward their arguments
 * unchanged. All rules about enabled transports and the no-op fallback therefore live in
 * ShopeeNetworkDataSource.createInstance.
 */
package com.dalveren.arch.network

import com.beetalklib.network.app.client.BeetalkClient
import com.beetalklib.network.tcp.Packet
import com.google.gson.Gson
import com.dalveren.app.manager.ServerUrlRotator
import com.dalveren.app.network.tracking.TcpErrorTracker
import com.dalveren.app.util.tcp.TcpHeartbeatScheduler
import com.dalveren.arch.network.factory.ProviderRegistry
import com.dalveren.arch.network.factory.SslSettings
import com.dalveren.network.NetworkClient
import com.dalveren.shopeenetwork.common.tcp.TcpPacketHandler
import com.squareup.wire.Message
import java.io.InputStream
import okhttp3.OkHttpClient

/**
 * Delegate creation of ShopeeNetworkDataSource
 */
object ShopeeNetworkDataSourceFactory {

    /**
     * Unlike createInstance, this method gives setupTcpClient no default, so callers must pass a
     * hook even if it does nothing. Passing false for both isHttpEnabled and isTcpEnabled returns
     * the no-op source.
     */
    @JvmStatic
    fun createDataSource(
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
        setupTcpClient: (NetworkClient) -> Unit,
        okHttpClient: OkHttpClient,
        isHttpEnabled: Boolean,
        isTcpEnabled: Boolean
    ): ShopeeNetworkDataSource {
        return ShopeeNetworkDataSource.createInstance(
            gson,
            tcpConfigStore,
            serverManager,
            dnsConfigStore,
            retryPolicyManager,
            useNewClient,
            tcpPerfTracker,
            tcpPingHelper,
            buildForPublic,
            defaultTcpConnectionUrl,
            getPacketReader,
            prepareTcpPacket,
            setupTcpClient,
            okHttpClient,
            isHttpEnabled,
            isTcpEnabled
        )
    }

    /**
     * Each call returns a new no-op instance, and nothing is cached.
     */
    @JvmStatic
    fun createNoOpDataSource(): ShopeeNetworkDataSource {
        return ShopeeNetworkDataSource.createNoOp()
    }
}
