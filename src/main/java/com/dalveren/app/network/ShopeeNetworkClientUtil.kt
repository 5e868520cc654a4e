/*
 * Builds a shared Gson that can serialise Wire protobuf messages, and adds a TCP interceptor to a
 * NetworkClient so that response packets are handed to PacketDispatcher and logged. prepare's
 * interceptor first runs the rest of the chain, then takes the reply's original packet and looks
 * up its processor by command to decide whether to dispatch it here. The configured client is
 * returned so callers can use it directly.
 */
package com.dalveren.app.network

import com.beetalklib.network.app.support.PacketDispatcher
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.flipper.FlipperPlugin
import com.dalveren.app.network.processors.extended.ExtendedProcessor
import com.dalveren.app.network.processors.notification.NotificationProcessor
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.arch.network.packet.OutgoingPacket
import com.dalveren.network.NetworkClient
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpResponse
import com.squareup.wire.WireTypeAdapterFactory

object ShopeeNetworkClientUtil {
    /**
     * Created once on first access and shared; pretty printing makes the JSON output multi-line.
     */
    @JvmStatic
    val gson: Gson by lazy {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(WireTypeAdapterFactory(NetworkRegister.WIRE))
        gsonBuilder.setPrettyPrinting()
        gsonBuilder.create()
    }

    @JvmStatic
    fun prepare(client: NetworkClient): NetworkClient {
        val shopeeContext = ShopeeApplication.get().shopeeContext
        // A null response skips all handling and the chain given to the interceptor is returned.
        client.addTcpInterceptor(shopeeContext) { chain ->
            val response = chain.proceed()
            response?.let {
                // Every response packet reaching this client must be a
                // OutgoingPacket, or this cast throws ClassCastException.
                val packet = it.packet as OutgoingPacket
                val originPacket = packet.getOriginalPacket()
                val processor =
                    NetworkRegister.getProcessor(originPacket.command)
                // Dispatch and logging happen for notification processors, extended processors and
                // commands with no processor; a registered processor of any other kind gets
                // nothing dispatched or logged here.
                if (processor != null) {
                    if (processor !is NotificationProcessor) {
                        if (processor is ExtendedProcessor<*>) {
                            val data = originPacket.data
                            // The whole data array is dispatched, so its length is passed as the
                            // size.
                            PacketDispatcher.getInstance().dispatch(originPacket.command, data, data.size)
                            SPLoggerHelper.logPacketResponse(packet)
                        }
                    } else {
                        val data = originPacket.data
                        PacketDispatcher.getInstance().dispatch(originPacket.command, data, data.size)
                        SPLoggerHelper.logPacketResponse(packet)
                    }
                } else {
                    val data = originPacket.data
                    PacketDispatcher.getInstance()
                        .dispatch(originPacket.command, data, data.size)
                    SPLoggerHelper.logPacketResponse(packet)
                    // Packets without a processor are consumed here and yield no response
                    return@addTcpInterceptor object : TcpInterceptor.TcpInterceptorChain {
                        override fun proceed(): TcpResponse? = null
                    }
                }
            }
            // Every case except a missing processor returns the chain that was passed in.
            return@addTcpInterceptor chain
        }
        FlipperPlugin.configureClient(client)
        return client
    }
}
