package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.internal.RequestHolder
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpRequestInterceptor

/**
 * The request chain is the chain of request interceptors
 * being proceeded through.
 */
internal class OkTcpRequestChain(val chain: RequestHolder) :
    TcpRequestInterceptor.TcpRequestHolder {
    /**
     * The holder is kept in chain so OkTcpInterceptor can unwrap it. Each call builds a fresh
     * TcpRequest.
     */
    override fun request(): TcpRequest {
        return chain.request.toTcpRequest()
    }
}
