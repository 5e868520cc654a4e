/*
 * Runs the configured TcpRequestInterceptor list inside oktcp's request interceptor hook. In each
 * direction the oktcp object is wrapped in an adapter and folded through tcpConfig.interceptors in
 * list order, with each interceptor receiving the previous one's result. The final value is then
 * unwrapped back to the oktcp type. interceptRequest calls interceptResult on request holders, and
 * interceptResponse calls interceptCall on chain states.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.RequestInterceptor
import com.ixtefen.oktcp.internal.ChainState
import com.ixtefen.oktcp.internal.RequestHolder
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpRequestInterceptor

/**
 * Adapts multiple TCP request and response [TcpRequestInterceptor]
 * into an oktcp interceptor [OkTcpInterceptor].
 */
internal class OkTcpInterceptor(
    private val loggingConfig: LoggingConfig,
    private val tcpConfig: TcpConfig
) : RequestInterceptor {

    override fun interceptRequest(holder: RequestHolder?): RequestHolder? {
        // A null holder stays null and is still passed into the fold as the first accumulator.
        val tcpChain = holder?.let(::OkTcpRequestChain).also {
            if (loggingConfig.isEnabled) {
                with(loggingConfig.logger) {
                    debugTcp("Running request interceptors")
                    infoTcp("Converted oktcp request chain $holder to tcp request chain $it")
                }
            }
        }.let {
            // With an empty interceptor list, the fold returns the initial wrapper unchanged. With
            // two interceptors, the second sees whatever the first returned, which may be null.
            tcpConfig.interceptors.foldIndexed<TcpRequestInterceptor, TcpRequestInterceptor.TcpRequestHolder?>(it) { index, acc, i ->
                if (loggingConfig.isEnabled) {
                    with(loggingConfig.logger) {
                        debugTcp("Running request interceptor ${index + 1}")
                        infoTcp("Running request interceptor ${index + 1} $i")
                    }
                }
                val res = i.interceptResult(acc)
                res
            }
        }.also {
            if (loggingConfig.isEnabled) {
                loggingConfig.logger.debugTcp("Running request interceptors, done.")
            }
        }

        // Only an OkTcpRequestChain can be unwrapped. If the last interceptor returns any other
        // holder type or null, oktcp receives null.
        return (tcpChain as? OkTcpRequestChain)?.chain.also {
            if (loggingConfig.isEnabled) {
                loggingConfig.logger.infoTcp("Converted tcp request chain $tcpChain back to oktcp request chain $it")
            }
        }
    }

    override fun interceptResponse(chain: ChainState?): ChainState? {
        val tcAllHandle = chain?.let(::OkTcpResponseChain).also {
            if (loggingConfig.isEnabled) {
                with(loggingConfig.logger) {
                    debugTcp("Running response interceptors")
                    infoTcp("Converted oktcp response chain $chain to tcp response chain $it")
                }
            }
        }.let {
            // This runs the same interceptors list in the same order as interceptRequest, calling
            // interceptCall instead of interceptResult.
            tcpConfig.interceptors.foldIndexed<TcpRequestInterceptor, TcpRequestInterceptor.TcpCallHandle?>(it) { index, acc, i ->
                if (loggingConfig.isEnabled) {
                    with(loggingConfig.logger) {
                        debugTcp("Running response interceptor ${index + 1}")
                        infoTcp("Running response interceptor ${index + 1} $i")
                    }
                }
                i.interceptCall(acc)
            }
        }.also {
            if (loggingConfig.isEnabled) {
                loggingConfig.logger.debugTcp("Running response interceptors, done.")
            }
        }

        // As with requests, a final handle that is not an OkTcpResponseChain becomes null for
        // oktcp.
        return (tcAllHandle as? OkTcpResponseChain)?.chain.also {
            if (loggingConfig.isEnabled) {
                loggingConfig.logger.infoTcp("Converted tcp response chain $tcAllHandle back to oktcp response chain $it")
            }
        }
    }
}
