/*
 * Hosts an outgoing in-app call as an Android service, using the same shared-request pattern as
 * the incoming service. A caller stores a PendingRequest and starts the service with
 * ACTION_START_OUTGOING_CALL; that is the only accepted action. The service shows the ongoing
 * notification and passes the request to handleStartOutgoingCall on an IO coroutine. onDestroy
 * releases the active session and ringtone resources, completes the deferred with false, clears
 * the request and cancels the scope.
 */
package com.dalveren.inappcall.service

import android.content.Intent
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.domain.CallEvent.CallEndedEvent
import com.dalveren.inappcall.domain.data.CallEndReason
import com.dalveren.inappcall.ringtone.RingtoneManager
import com.dalveren.plugins.callinterface.sdk.data.StartOrShowOngoingCallRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class InAppOutgoingCallService : BaseCallService() {

    companion object {
        /**
         * If this is null, the start action throws. onDestroy resets it to null.
         */
        var pendingRequest: PendingRequest? = null

        /**
         * Needs no service instance, and any exception is logged and not rethrown.
         */
        fun stopService() {
            AppContainer.platform.logger().info("[InAppOutgoingCallService] stopService")
            try {
                AppContainer.platform.context().run {
                    stopService(
                        Intent(
                            this,
                            InAppOutgoingCallService::class.java
                        )
                    )
                }
            } catch (e: Throwable) {
                AppContainer.platform.logger().error(e)
            }
        }
    }

    /**
     * Runs on the Main dispatcher with SupervisorJob, so one failing child does not cancel its
     * siblings; uncaught errors are logged.
     */
    private val serviceScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            AppContainer.platform.logger().error(throwable)
        }
    )

    /**
     * Holds the call request together with the deferred its caller awaits for the result.
     */
    class PendingRequest(
        startOrShowOngoingCallRequest: StartOrShowOngoingCallRequest,
        startOutgoingCallCompletable: CompletableDeferred<Boolean>,
    ) {
        val request = startOrShowOngoingCallRequest
        val completable = startOutgoingCallCompletable
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or any other action value throws IllegalArgumentException.
        return when (intent?.getStringExtra("EXTRA_ACTION")) {
            "ACTION_START_OUTGOING_CALL" -> {
                // Captured locally so the launched job is unaffected if the shared field changes.
                val argumentRequest = pendingRequest
                    ?: throw IllegalArgumentException("currentRequest is NULL")
                // The incoming service uses startForegroundWith here; this branch goes straight to
                // showOngoingNotification.
                showOngoingNotification()
                serviceScope.launch(Dispatchers.IO) {
                    handleStartOutgoingCall(
                        argumentRequest = argumentRequest,
                        service = this@InAppOutgoingCallService
                    )
                }
                START_NOT_STICKY
            }
            else -> throw IllegalArgumentException("EXTRA_ACTION is undefined")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppContainer.platform.logger().warn(
            "[InAppOutgoingCallService] onDestroy()"
        )
        // Releases whichever session is active, with no callId check.
        AppContainer.components.sessionManager().activeSession()?.release()
        try {
            RingtoneManager.player?.stop()
            RingtoneManager.player?.release()
            RingtoneManager.player = null
            RingtoneManager.vibrator?.cancel()
            RingtoneManager.audioManager?.let {
                RingtoneManager.releaseFocus(it)
            }
        } catch (e: Throwable) {
            AppContainer.platform.logger().error(e)
        }
        // Wakes a waiting caller with false; an already completed deferred keeps its value.
        pendingRequest?.completable?.complete(false)
        pendingRequest = null
        serviceScope.cancel()
        removeNotification()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        AppContainer.platform.logger().warn(
            "[InAppOutgoingCallService] onTaskRemoved()"
        )
        // Ends an active session as ended by self, or stops the service when there is none;
        // cancelling the scope in onDestroy aborts this job.
        serviceScope.launch(Dispatchers.IO) {
            val session = AppContainer.components.sessionManager().activeSession()
            if (session != null) {
                session.end(CallEndedEvent(CallEndReason.CALL_ENDED_BY_SELF))
            } else {
                stopSelf()
            }
        }
    }
}
