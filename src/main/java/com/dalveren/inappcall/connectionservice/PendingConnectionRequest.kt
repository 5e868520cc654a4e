package com.dalveren.inappcall.connectionservice

import android.telecom.Connection
import kotlinx.coroutines.CompletableDeferred

/**
 * A call the SDK has asked Telecom for, waiting for [ShopeeConnectionService] to make its
 * connection; [connectionDeferred] gets the connection, or null when Telecom refused the call.
 */
sealed class PendingConnectionRequest(
    val roomId: String,
    val callerName: String,
    val connectionDeferred: CompletableDeferred<Connection?>,
) {
    class Incoming(
        val callId: String,
        val userId: String,
        val token: String,
        roomId: String,
        callerName: String,
        connectionDeferred: CompletableDeferred<Connection?>,
    ) : PendingConnectionRequest(roomId, callerName, connectionDeferred)

    class Outgoing(
        roomId: String,
        callerName: String,
        connectionDeferred: CompletableDeferred<Connection?>,
    ) : PendingConnectionRequest(roomId, callerName, connectionDeferred)
}
