package com.dalveren.plugins.callinterface.sdk.data

/**
 * A call this user places (or one already going on that is shown again): the call, the callee's
 * user id and name, and the room it is held in.
 */
data class StartOrShowOngoingCallRequest(
    val callId: String,
    val calleeId: String,
    val calleeName: String,
    val roomId: String,
)
