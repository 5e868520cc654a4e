/*
 * Adapts one oktcp task to the TcpRequestHandler interface. The TcpRequest is converted and handed
 * to the oktcp Client when the object is built. enqueue starts the task with a listener that turns
 * each oktcp callback into a TcpResponse: failures go to the caller's onError and replies go to
 * onResponse. execute reuses enqueue and blocks on a latch until one of those callbacks fires, so
 * both paths share the same conversion and logging.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.Client
import com.ixtefen.oktcp.Reply
import com.ixtefen.oktcp.ResponseListener
import com.ixtefen.oktcp.Request2 as TCPRequest
import com.ixtefen.oktcp.Task2
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeenetwork.common.tcp.TcpListener
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpRequestHandler
import com.dalveren.shopeenetwork.common.tcp.TcpResponse

/**
 * loggingConfig may be null here, and then no log call runs, the same as when logging is disabled.
 */
internal class OkTcpCall(request: TcpRequest, okTcpClient: Client, private val loggingConfig: LoggingConfig?) : TcpRequestHandler(request) {

    /**
     * The request is submitted as soon as the call is constructed. It is only started in
     * enqueue.
     */
    private val okTcpCall: Task2 = okTcpClient.submit(request.toOkTcpRequest())

    override fun enqueue(callback: TcpListener) {
        // The == true comparison treats a null config as disabled and smart-casts the private val
        // to non-null, so logger is read without a null check.
        if (loggingConfig?.isEnabled == true) {
            with(loggingConfig.logger) {
                debugTcp("Enqueueing call")
                infoTcp("Enqueueing call", "Request:", this@OkTcpCall.getRequest())
            }
        }
        okTcpCall.start(object : ResponseListener {

            override fun onFailure(okTcpRequest: TCPRequest?, okTcpReply: Reply?) {
                if (loggingConfig?.isEnabled == true) {
                    with(loggingConfig.logger) {
                        debugTcp("Call failed")
                        infoTcp("Call failed", "Call:", this@OkTcpCall, "OkTcp Request:", okTcpRequest, "OkTcp Response:", okTcpReply)
                        errorTcp("Call failed", "Call:", this@OkTcpCall, "OkTcp Request:", okTcpRequest, "OkTcp Response:", okTcpReply)
                    }
                }
                // The reply's error and packet are copied only when present, so a null reply gives
                // a null error and a null packet. isSuccess is fixed to false whatever error the
                // reply carries.
                val tcpResponse = TcpResponse(
                    okTcpReply?.error?.toTcpError(),
                    okTcpReply?.let { reply ->
                        val packet = reply.message

                        (packet as? TcpPacketAdapter)
                            .takeIf { it?.tcpPacket != null }
                            ?.tcpPacket
                            ?: run {
                                // This is reached when the message is not a TcpPacketAdapter or
                                // holds no packet. The packet is logged and left null rather than
                                // throwing, unlike toTcpResponse.
                                if (loggingConfig?.isEnabled == true) {
                                    loggingConfig.logger.errorTcp("Packet ${reply.message} is not TcpPacketAdapter")
                                }
                                return@run null
                            }
                    },
                    false
                )
                // A null oktcp request is passed on as null. Otherwise toTcpRequest casts its
                // message to TcpPacketAdapter and throws if the cast fails.
                callback.onError(
                    okTcpRequest?.toTcpRequest(),
                    tcpResponse
                )
            }

            override fun onResponse(okTcpRequest: TCPRequest?, okTcpReply: Reply?) {
                if (loggingConfig?.isEnabled == true) {
                    with(loggingConfig.logger) {
                        debugTcp("Call response")
                        infoTcp("Call response", "Call:", this@OkTcpCall, "OkTcp Request:", okTcpRequest, "OkTcp Response:", okTcpReply)
                    }
                }

                // This is built the same way as in onFailure but with isSuccess true, so success
                // reflects which callback fired, not the error code. A reply carrying TIMEOUT that
                // arrives here yields error TIMEOUT with isSuccess true, while toTcpResponse in
                // the mapper derives success from error == NONE.
                val tcpResponse = TcpResponse(
                    okTcpReply?.error?.toTcpError(),
                    okTcpReply?.let { reply ->
                        val packet = reply.message
                        (packet as? TcpPacketAdapter).takeIf { it?.tcpPacket != null }
                            ?.tcpPacket
                            ?: run {
                                if (loggingConfig?.isEnabled == true) {
                                    loggingConfig.logger.errorTcp("Packet ${reply.message} is not TcpPacketAdapter")
                                }
                                return@run null
                            }
                        },
                    true
                )

                if (loggingConfig?.isEnabled == true) {
                    loggingConfig.logger.info("Response: $tcpResponse")
                }

                callback.onResponse(
                    okTcpRequest?.toTcpRequest(),
                    tcpResponse
                )
            }
        })
    }

    /**
     * Runs the call and waits for its response, success or failure.
     */
    override fun execute(): TcpResponse {
        // The latch has one count, so the first callback to fire, response or error, releases the
        // waiting thread.
        val done = java.util.concurrent.CountDownLatch(1)
        var result: TcpResponse? = null
        enqueue(object : TcpListener {
            override fun onResponse(request: TcpRequest?, response: TcpResponse?) {
                result = response
                done.countDown()
            }

            override fun onError(request: TcpRequest?, response: TcpResponse?) {
                result = response
                done.countDown()
            }
        })
        // await takes no timeout, so the calling thread waits until oktcp invokes one of the
        // listener callbacks.
        done.await()
        // This falls back to an unsuccessful UNKNOWN response with no packet, so execute never
        // returns null.
        return result ?: TcpResponse(TcpError.UNKNOWN, null, false)
    }
}
