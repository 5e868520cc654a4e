package com.dalveren.inappcall.sdk

import android.content.Intent
import androidx.core.content.ContextCompat
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.service.InAppIncomingCallService
import com.dalveren.inappcall.service.InAppOutgoingCallService
import com.dalveren.plugins.callinterface.CallInterface
import com.dalveren.plugins.callinterface.sdk.data.StartIncomingCallRequest
import com.dalveren.plugins.callinterface.sdk.data.StartOrShowOngoingCallRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The call SDK's entry (the service router's [CallInterface]): it hands a call to its service and
 * waits for the service's answer. A call does not start while another is going on, nor when the
 * service does not answer within [START_TIMEOUT_MS].
 */
object InAppCallSdk : CallInterface {
    const val START_TIMEOUT_MS = 15_000L

    private val incomingStartMutex = Mutex()

    override suspend fun startIncomingCall(request: StartIncomingCallRequest): Boolean {
        return incomingStartMutex.withLock {
            if (isInCall()) {
                return false
            }
            val completable = CompletableDeferred<Boolean>()
            InAppIncomingCallService.pendingRequest = InAppIncomingCallService.PendingRequest(request, completable)
            InAppIncomingCallService.startWithAction(AppContainer.platform.context(), "ACTION_START_INCOMING_CALL")
            withTimeoutOrNull(START_TIMEOUT_MS) { completable.await() } ?: false
        }
    }

    /** The call going on with the same id is only shown again; another call is placed. */
    override suspend fun startOrShowOngoingCall(request: StartOrShowOngoingCallRequest): Boolean {
        val active = AppContainer.components.sessionManager().activeSession()
        if (active != null && !active.isFinished()) {
            return active.callId == request.callId
        }
        val completable = CompletableDeferred<Boolean>()
        InAppOutgoingCallService.pendingRequest = InAppOutgoingCallService.PendingRequest(request, completable)
        try {
            val context = AppContainer.platform.context()
            val intent = Intent(context, InAppOutgoingCallService::class.java)
                .putExtra("EXTRA_ACTION", "ACTION_START_OUTGOING_CALL")
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Throwable) {
            AppContainer.platform.logger().error(e)
            return false
        }
        return withTimeoutOrNull(START_TIMEOUT_MS) { completable.await() } ?: false
    }

    private fun isInCall(): Boolean =
        AppContainer.components.sessionManager().activeSession()?.isFinished() == false
}
