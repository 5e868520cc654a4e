/*
 * Converts between the oktcp library's types and this module's TCP types, and adds tagged logging
 * shortcuts. Errors map one-to-one in both directions, and on the oktcp side requests and
 * responses carry their packet wrapped in TcpPacketAdapter. RetryDecision maps to oktcp's retry
 * policy.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.Reply
import com.ixtefen.oktcp.RetryDecision as RetryPolicy
import com.ixtefen.oktcp.Request2 as TCPRequest
import com.ixtefen.tcpcore.exception.TCPError
import com.dalveren.shopeenetwork.common.Logger2
import com.dalveren.shopeenetwork.common.tcp.RetryDecision
import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpResponse

internal fun Logger2.debugTcp(vararg message: Any?) {
    // Each argument is prefixed with a space and nulls print as text, so debugTcp("a", null) logs
    // "[TCP]  a null" with two spaces after the tag.
    debug("[TCP] ${message.fold("") { acc, s -> "$acc $s" }}")
}

internal fun Logger2.infoTcp(vararg message: Any?) {
    info("[TCP] ${message.fold("") { acc, s -> "$acc $s" }}")
}

internal fun Logger2.errorTcp(vararg message: Any?) {
    error("[TCP] ${message.fold("") { acc, s -> "$acc $s" }}")
}

/**
 * Both when expressions list every constant and have no else branch, so a constant added to either
 * type must be mapped here before the code compiles.
 */
internal fun TCPError.toTcpError() = when (this) {
    TCPError.NONE -> TcpError.NONE
    TCPError.UNKNOWN -> TcpError.UNKNOWN
    TCPError.TIMEOUT -> TcpError.TIMEOUT
    TCPError.SOCKET_ERROR -> TcpError.SOCKET_ERROR
    TCPError.UNKNOWN_HOST -> TcpError.UNKNOWN_HOST
    TCPError.CONNECTION_DROPPED -> TcpError.CONNECTION_DROPPED
    TCPError.SENDING_FAILED -> TcpError.SENDING_FAILED
    TCPError.CLIENT_DROP_DISCONNECT -> TcpError.CLIENT_DROP_DISCONNECT
}

internal fun TcpError.toOkTcpError() = when (this) {
    TcpError.NONE -> TCPError.NONE
    TcpError.UNKNOWN -> TCPError.UNKNOWN
    TcpError.TIMEOUT -> TCPError.TIMEOUT
    TcpError.SOCKET_ERROR -> TCPError.SOCKET_ERROR
    TcpError.UNKNOWN_HOST -> TCPError.UNKNOWN_HOST
    TcpError.CONNECTION_DROPPED -> TCPError.CONNECTION_DROPPED
    TcpError.SENDING_FAILED -> TCPError.SENDING_FAILED
    TcpError.CLIENT_DROP_DISCONNECT -> TCPError.CLIENT_DROP_DISCONNECT
}

/**
 * This cast throws if the message is not a TcpPacketAdapter. The Int timeout widens to Long
 * without loss.
 */
internal fun TCPRequest.toTcpRequest(): TcpRequest {
    return TcpRequest.Builder()
        .setName(key)
        .setPacket((message as TcpPacketAdapter).tcpPacket)
        .setTimeoutMillis(timeoutMillis.toLong())
        .build()
}

internal fun TcpRequest.toOkTcpRequest(): TCPRequest {
    return TCPRequest.Builder().apply {
        // The packet is wrapped so that the cast back to TcpPacketAdapter in toTcpRequest can
        // succeed.
        setMessage(TcpPacketAdapter(packet))
        setKey(name)
        // toInt keeps the low 32 bits, so a Long timeout above Int.MAX_VALUE does not clamp;
        // 3_000_000_000 becomes -1_294_967_296.
        setTimeoutMillis(timeoutMillis.toInt())
    }.build()
}

/**
 * Delay retries after its delayMillis, Retry at once. Only Abort means no retry.
 */
internal fun RetryDecision.toOkTcpRetryPolicy(): RetryPolicy {
    return when (this) {
        is RetryDecision.Delay -> RetryPolicy.retryAfter(delayMillis)
        RetryDecision.Abort -> RetryPolicy.NO_RETRY
        is RetryDecision.Retry -> RetryPolicy.retryAfter(0)
    }
}

/**
 * An explicit isSuccess wins. Otherwise success means the reply error is NONE. The cast throws for
 * a message that is not a TcpPacketAdapter.
 */
internal fun Reply.toTcpResponse(isSuccess: Boolean? = null) =
    TcpResponse(
        error.toTcpError(),
        (message as TcpPacketAdapter).tcpPacket,
        isSuccess ?: (error == TCPError.NONE)
    )

/**
 * Each run block returns null early when its source is null. A response with no packet or no error
 * therefore yields a Reply with null in that slot instead of throwing.
 */
internal fun TcpResponse.toOkTcpResponse() =
    Reply(
        run {
            (packet ?: return@run null).let(::TcpPacketAdapter)
        },
        run {
            (error ?: return@run null).toOkTcpError()
        }
    )
