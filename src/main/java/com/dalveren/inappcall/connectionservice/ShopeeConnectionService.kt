/*
 * Builds telecom Connection objects from a request that the app leaves in the companion before the
 * system calls back. Each create callback checks that the pending request is the matching Incoming
 * or Outgoing kind. On a match it builds the connection, completes the request's deferred with it
 * and clears the slot. On a mismatch or a failure callback it completes the deferred with null, so
 * whoever is waiting is always released.
 */
package com.dalveren.inappcall.connectionservice

import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.dalveren.inappcall.connectionservice.connection.IncomingConnection
import com.dalveren.inappcall.connectionservice.connection.OutgoingConnection
import com.dalveren.inappcall.di.AppContainer

internal class ShopeeConnectionService : ConnectionService() {

    companion object {
        /**
         * Holds a single request shared by all callbacks. The ConnectionRequest argument from
         * telecom is never consulted; matching uses only this field's type.
         */
        var pendingRequest: PendingConnectionRequest? = null

        /**
         * Completing with null tells the waiter that no connection was made. Clearing the slot
         * stops a later callback from reusing a stale request.
         */
        fun clearPendingConnection() {
            pendingRequest?.connectionDeferred?.complete(null)
            pendingRequest = null
        }
    }

    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection? {
        super.onCreateIncomingConnection(connectionManagerPhoneAccount, request)
        val pending = pendingRequest
        // An Outgoing request met by this incoming callback takes the else branch. That request is
        // then discarded as well, and its waiter receives null.
        return if (pending is PendingConnectionRequest.Incoming) {
            IncomingConnection(pending.callId, pending.userId, pending.token, pending.roomId).apply {
                setCallerDisplayName(pending.callerName, TelecomManager.PRESENTATION_ALLOWED)
            }.also {
                // The waiter gets the connection before the slot is cleared, so the next request
                // starts from an empty slot.
                pendingRequest?.connectionDeferred?.complete(it)
                pendingRequest = null
            }
        } else {
            AppContainer.dependencies.logger().w("[ShopeeConnectionService] onCreateIncomingConnection but request not match")
            clearPendingConnection()
            null
        }
    }

    override fun onCreateIncomingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        super.onCreateIncomingConnectionFailed(connectionManagerPhoneAccount, request)
        AppContainer.dependencies.logger().w("[ShopeeConnectionService] onCreateIncomingConnectionFailed")
        clearPendingConnection()
    }

    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest
    ): Connection? {
        super.onCreateOutgoingConnection(connectionManagerPhoneAccount, request)
        val pending = pendingRequest
        // This is the mirror of the incoming path: only an Outgoing request produces a connection,
        // which carries just the room id and the caller name.
        return if (pending is PendingConnectionRequest.Outgoing) {
            OutgoingConnection(pending.roomId).apply {
                setCallerDisplayName(pending.callerName, TelecomManager.PRESENTATION_ALLOWED)
            }.also {
                pendingRequest?.connectionDeferred?.complete(it)
                pendingRequest = null
            }
        } else {
            AppContainer.dependencies.logger().w("[ShopeeConnectionService] onCreateOutgoingConnection but request not match")
            clearPendingConnection()
            null
        }
    }

    override fun onCreateOutgoingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        super.onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount, request)
        AppContainer.dependencies.logger().w("[ShopeeConnectionService] onCreateOutgoingConnectionFailed")
        clearPendingConnection()
    }
}
