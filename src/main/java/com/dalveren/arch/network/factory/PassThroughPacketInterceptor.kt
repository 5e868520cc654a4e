/*
 * Returns each interceptor chain it receives as it stands, null included, so packets are left
 * alone.
 */
package com.dalveren.arch.network.factory

import com.google.gson.Gson
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor

class PassThroughPacketInterceptor(gson: Gson) : TcpInterceptor {
    override fun intercept(chain: TcpInterceptor.TcpInterceptorChain?): TcpInterceptor.TcpInterceptorChain? {
        return chain
    }
}
