/*
 * Implements TcpRequestInterceptor with no effect. Both hooks return the exact object they
 * receive, null included. It can fill an interceptor slot while the traffic passes on as it came.
 */
package com.dalveren.arch.network.factory

import com.google.gson.Gson
import com.dalveren.shopeenetwork.common.tcp.TcpRequestInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpRequestInterceptor.TcpCallHandle
import com.dalveren.shopeenetwork.common.tcp.TcpRequestInterceptor.TcpRequestHolder

class PassThroughInterceptor(gson: Gson) : TcpRequestInterceptor {
    override fun interceptCall(callHandle: TcpCallHandle?): TcpCallHandle? {
        return callHandle
    }

    override fun interceptResult(requestHolder: TcpRequestHolder?): TcpRequestHolder? {
        return requestHolder
    }
}
