/*
 * Models the TCP layer's setup as either nothing set or one complete bundle. Settings2 carries the
 * collaborators, the public-build flag and the default connection URL. It also carries three
 * lambdas: one builds a packet reader from an InputStream, one builds a packet, and one configures
 * a NetworkClient.
 */
package com.dalveren.arch.network.factory

import com.beetalklib.network.app.client.BeetalkClient
import com.beetalklib.network.tcp.Packet
import com.google.gson.Gson
import com.dalveren.app.manager.ServerUrlRotator
import com.dalveren.app.network.tracking.TcpErrorTracker
import com.dalveren.app.util.tcp.TcpHeartbeatScheduler
import com.dalveren.network.NetworkClient
import com.dalveren.shopeenetwork.common.tcp.TcpPacketHandler
import com.squareup.wire.Message
import java.io.InputStream

/**
 * Either no configuration (DefaultState) or the full dependency set (Settings2); as the class is sealed,
 * a when over it covers both cases.
 */
sealed class TcpConfigState {

    /**
     * A singleton, so every reference to the unconfigured state is the same instance.
     */
    object DefaultState : TcpConfigState()

    /**
     * preparePacket turns a beetalklib Packet, with a name, an optional Message and an optional
     * Int, into the shopeenetwork Packet type. As a data class, equality also compares the
     * lambdas, and those match only by reference.
     */
    data class Settings2(
        val gson: Gson,
        val tcpConfigStore: SslSettings,
        val serverManager: ServerUrlRotator,
        val dnsConfigStore: ProviderRegistry,
        val retryPolicyManager: BeetalkClient,
        val tcpPerfTracker: TcpErrorTracker,
        val tcpPingHelper: TcpHeartbeatScheduler,
        val buildForPublic: Boolean,
        val defaultTcpConnectionUrl: String,
        val getPacketReader: (InputStream) -> TcpPacketHandler,
        val preparePacket: (String, Message?, Packet, Int?) -> com.dalveren.shopeenetwork.common.tcp.Packet,
        val setupClient: (NetworkClient) -> Unit
    ) : TcpConfigState()
}
