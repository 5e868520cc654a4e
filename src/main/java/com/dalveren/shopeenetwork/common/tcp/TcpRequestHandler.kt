/*
 * Base for a call that holds one TcpRequest behind an overridable getter, and subclasses define
 * how enqueue delivers results to a TcpListener.
 */
package com.dalveren.shopeenetwork.common.tcp

import com.dalveren.shopeenetwork.common.NetworkCall

abstract class TcpRequestHandler(private val request: TcpRequest) :
    NetworkCall<TcpRequest, TcpResponse> {
    open fun getRequest(): TcpRequest {
        return request
    }

    abstract fun enqueue(listener: TcpListener)
}
