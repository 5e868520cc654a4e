package com.dalveren.inappcall.connectionservice

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.telecom.Connection
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.dalveren.co.dfplugininappcallsdk.R
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.plugins.callinterface.sdk.data.StartIncomingCallRequest
import com.dalveren.plugins.callinterface.sdk.data.StartOrShowOngoingCallRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Tells Telecom of the in-app calls through the app's self-managed phone account, so that the
 * system treats them as calls (audio routing, other calls held). [ShopeeConnectionService] makes
 * the connection for the request left in its slot. A call Telecom does not take up within
 * [CONNECTION_TIMEOUT_MS] goes on without a system connection.
 */
internal object CallTelecom {
    private const val ACCOUNT_ID = "in_app_call"
    const val CONNECTION_TIMEOUT_MS = 3_000L

    fun accountHandle(context: Context) =
        PhoneAccountHandle(ComponentName(context, ShopeeConnectionService::class.java), ACCOUNT_ID)

    suspend fun addIncomingCall(context: Context, request: StartIncomingCallRequest): Connection? {
        val deferred = CompletableDeferred<Connection?>()
        ShopeeConnectionService.pendingRequest = PendingConnectionRequest.Incoming(
            request.callId, request.userId, request.token, request.roomId, request.callerName, deferred
        )
        return awaitConnection(context, deferred) {
            it.addNewIncomingCall(accountHandle(context), Bundle())
        }
    }

    suspend fun placeOutgoingCall(context: Context, request: StartOrShowOngoingCallRequest): Connection? {
        val deferred = CompletableDeferred<Connection?>()
        ShopeeConnectionService.pendingRequest =
            PendingConnectionRequest.Outgoing(request.roomId, request.calleeName, deferred)
        return awaitConnection(context, deferred) {
            val extras = Bundle().apply {
                putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accountHandle(context))
            }
            it.placeCall(Uri.fromParts(PhoneAccount.SCHEME_SIP, request.roomId, null), extras)
        }
    }

    private suspend fun awaitConnection(
        context: Context,
        deferred: CompletableDeferred<Connection?>,
        ask: (TelecomManager) -> Unit
    ): Connection? {
        try {
            val telecom = context.getSystemService(TelecomManager::class.java) ?: error("no Telecom service")
            telecom.registerPhoneAccount(
                PhoneAccount.builder(accountHandle(context), context.getString(R.string.callsdk_phone_account_label))
                    .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                    .build()
            )
            ask(telecom)
        } catch (e: Throwable) {
            // No Telecom, or the call was refused (no self-managed call permission).
            AppContainer.platform.logger().error(e)
            ShopeeConnectionService.clearPendingConnection()
        }
        return withTimeoutOrNull(CONNECTION_TIMEOUT_MS) { deferred.await() } ?: run {
            if (ShopeeConnectionService.pendingRequest?.connectionDeferred === deferred) {
                ShopeeConnectionService.clearPendingConnection()
            }
            null
        }
    }
}
