/*
 * Logs TCP traffic at debug level under the tag "NETWORK:". Both hooks pull the packet, serialize
 * its message with Gson when it is an OutgoingPacket, and print "(in binary)" otherwise. Each then
 * returns its argument, so the chain carries on with the same object.
 */
package com.dalveren.arch.network.factory

import android.util.Log
import com.google.gson.Gson
import com.dalveren.arch.network.packet.OutgoingPacket
import com.dalveren.shopeenetwork.common.tcp.TcpRequestInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpRequestInterceptor.TcpCallHandle
import com.dalveren.shopeenetwork.common.tcp.TcpRequestInterceptor.TcpRequestHolder

class NetworkLogInterceptor(private val gson: Gson) : TcpRequestInterceptor {

    override fun interceptCall(callHandle: TcpCallHandle?): TcpCallHandle? {
        // A null anywhere in this chain gives a null packet, which falls through to the "(in
        // binary)" text.
        val packet = callHandle?.response?.packet
        val message = (packet as? OutgoingPacket)?.getMessage()

        // The label reads "Response", but the name shown comes from the call's request.
        Log.d("NETWORK:",
            "Response-> ${callHandle?.request?.request()?.name} " +
                "| Data-> ${message?.let { gson.toJson(it) } ?: "(in binary)"}"
        )
        return callHandle
    }

    override fun interceptResult(requestHolder: TcpRequestHolder?): TcpRequestHolder? {
        val packet = requestHolder?.request()?.packet

        val message = (packet as? OutgoingPacket)?.getMessage()

        Log.d("NETWORK:",
            "Request-> ${requestHolder?.request()?.name} " +
                "| Data-> ${message?.let { gson.toJson(it) } ?: "(in binary)"}"
        )
        // The same holder is handed on, so logging never alters what the next interceptor sees.
        return requestHolder
    }
}
