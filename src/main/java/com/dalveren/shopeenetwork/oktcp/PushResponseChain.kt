package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.internal.ReplyHolder
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpResponse

/**
 * Exposes an oktcp response chain as a chain for push interceptors.
 */
internal class PushResponseChain(
    private val chain: ReplyHolder
) : TcpInterceptor.TcpInterceptorChain {

    /**
     * Every read converts the reply again and builds a new TcpResponse. isSuccess is derived from
     * the error being NONE.
     */
    override fun proceed(): TcpResponse {
            return chain.reply.toTcpResponse()
        }
}
