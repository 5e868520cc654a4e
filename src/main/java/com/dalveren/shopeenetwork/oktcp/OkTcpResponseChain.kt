package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.internal.ChainState
import com.dalveren.shopeenetwork.common.tcp.TcpRequestInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpResponse

/**
 * The response chain is the chain of a request being sent and a reply being received
 * that is being proceeded through.
 */
internal class OkTcpResponseChain(val chain: ChainState) : TcpRequestInterceptor.TcpCallHandle {

    /**
     * This is null while the chain has no reply. Each read converts the reply again.
     */
    override fun getResponse(): TcpResponse? = chain.reply?.toTcpResponse()

    /**
     * A null holder gives a null request. Otherwise a new wrapper is made on every read.
     */
    override fun getRequest(): TcpRequestInterceptor.TcpRequestHolder? =
        chain.holder?.let {
            OkTcpRequestChain(it)
        }

}
