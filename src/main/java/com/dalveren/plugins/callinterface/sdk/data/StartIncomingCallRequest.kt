package com.dalveren.plugins.callinterface.sdk.data

/**
 * A call offered to this user (from the call push): the call, the caller's user id and name, and
 * the room and token with which the call's media is joined.
 */
data class StartIncomingCallRequest(
    val callId: String,
    val userId: String,
    val callerName: String,
    val roomId: String,
    val token: String,
)
