/*
 * Wraps a chain-to-chain lambda as a TcpInterceptor. A non-null chain goes through the lambda, and
 * a null chain is returned as null without calling it.
 */
package com.dalveren.shopeenetwork.oktcp

import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor

class PushInterceptorAdapter(
    private val interceptor: (TcpInterceptor.TcpInterceptorChain) -> TcpInterceptor.TcpInterceptorChain
) : TcpInterceptor {
    override fun intercept(chain: TcpInterceptor.TcpInterceptorChain?): TcpInterceptor.TcpInterceptorChain? {
        return chain?.let { tcpInterceptorChain: TcpInterceptor.TcpInterceptorChain -> interceptor.invoke(tcpInterceptorChain) }
            ?: chain
    }
}
