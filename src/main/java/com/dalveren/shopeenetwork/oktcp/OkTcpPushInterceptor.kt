/*
 * Passes a push reply from the oktcp library through the app's own TCP push interceptors and back.
 * The incoming holder is wrapped as a chain, and each configured interceptor receives the chain
 * returned by the one before it. The final chain is then proceeded and its result converted into a
 * new ReplyHolder. Log lines are written only when loggingConfig is enabled.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.ReplyInterceptor
import com.ixtefen.oktcp.internal.ReplyHolder
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor

internal class OkTcpPushInterceptor(
    private val loggingConfig: LoggingConfig,
    private val tcpConfig: TcpConfig
) : ReplyInterceptor {

    override fun intercept(chain: ReplyHolder?): ReplyHolder? {
        var tcpChain: TcpInterceptor.TcpInterceptorChain? =
            chain?.let { PushResponseChain(it) }
        if (loggingConfig.enabled) {
            loggingConfig.logger.debugTcp("Running push interceptors")
            loggingConfig.logger.infoTcp(
                "Converted oktcp push chain $chain to tcp push chain $tcpChain"
            )
        }
        var index = 0
        for (item in tcpConfig.pushInterceptors) {
            index++
            if (loggingConfig.enabled) {
                loggingConfig.logger.debugTcp("Running push interceptor $index")
                loggingConfig.logger.infoTcp(
                    "Running push interceptor $index $item"
                )
            }
            // Each interceptor's result feeds the next, so the order of pushInterceptors sets the
            // order of wrapping.
            tcpChain = item.intercept(tcpChain)
        }
        if (loggingConfig.enabled) {
            loggingConfig.logger.debugTcp("Running push interceptors, done.")
        }
        // A null chain, or a null result from proceed, makes the method return null to oktcp.
        val tcpRes = tcpChain?.proceed()
        val oktcpRes = tcpRes?.let {
            it.toOkTcpResponse()
        }
        val oktcpPacketHolder = oktcpRes?.let { ReplyHolder(oktcpRes) }
        if (loggingConfig.enabled) {
            loggingConfig.logger.infoTcp(
                "Converted tcp push chain $tcpChain back to oktcp push chain $oktcpPacketHolder"
            )
        }
        return oktcpPacketHolder
    }
}
