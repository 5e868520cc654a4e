/*
 * Stands in when neither HTTP nor TCP is enabled: every query answers false or null and every
 * action does nothing. Every operation except the two configuration checks reports the misuse
 * through both Logger2 and DevAlert, naming the operation that was called. That makes code that
 * reaches the network without first checking isHttpConfigured or isTcpConfigured show up.
 */
package com.dalveren.arch.network

import com.beetalklib.network.tcp.Packet
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.core.context.BaseContext
import com.dalveren.shopeenetwork.common.http.DefaultHttpInterceptor
import com.squareup.wire.Message
import okhttp3.OkHttpClient

internal class NoOpShopeeNetworkDataSource : ShopeeNetworkDataSource {

    private val tag = "ShopeeNetworkDataSourceNoOp"

    override fun isTcpConnected2(): Boolean {
        logNoOpError("isTcpConnected()")
        return false
    }

    override fun isTcpConnecting2(): Boolean {
        logNoOpError("isTcpConnecting()")
        return false
    }

    override fun disconnectTcp2() {
        logNoOpError("disconnectTcp()")
    }

    override fun connectTcp2() {
        logNoOpError("connectTcp()")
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
        logNoOpError("makeTcpCall()")
    }

    override fun getHttpClient2(): DefaultHttpInterceptor? {
        logNoOpError("getHttpClient()")
        return null
    }

    override fun getOkHttpClient2(): OkHttpClient? {
        logNoOpError("getOkHttpClient()")
        return null
    }

    /**
     * Neither configuration check reports anything, so callers can ask them before using the
     * source without raising alerts.
     */
    override fun isHttpConfigured(): Boolean {
        return false
    }

    override fun isTcpConfigured(): Boolean {
        return false
    }

    /**
     * source is the name shown in the message, for example "connectTcp()", not the Kotlin method
     * name ending in 2.
     */
    private fun logNoOpError(source: String) {
        Logger2.report("Tried to call $source on no-op ShopeeNetworkDataSource")
        DevAlert.alert(
            tag,
            "Tried to call $source on no-op ShopeeNetworkDataSource"
        )
    }
}
