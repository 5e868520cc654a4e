/*
 * Hosts an incoming in-app call as an Android service. A caller first stores a PendingRequest in
 * the companion and then starts the service with an EXTRA_ACTION string, which picks a branch in
 * onStartCommand. The start action enters the foreground and passes the stored request to
 * handleStartIncomingCall on an IO coroutine. Later actions show, hide, accept or decline, and
 * hide and decline act only on the session whose callId matches the pending request. onDestroy
 * stops ringtone playback, completes the caller's deferred with false and clears the shared
 * request.
 */
package com.dalveren.inappcall.service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.domain.CallEvent.CallEndedEvent
import com.dalveren.inappcall.domain.data.CallEndReason
import com.dalveren.inappcall.ringtone.RingtoneManager
import com.dalveren.inappcall.ui.callsession.IncomingCallSession
import com.dalveren.plugins.callinterface.sdk.data.StartIncomingCallRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class InAppIncomingCallService : BaseCallService() {

    companion object {
        /**
         * Shared by every instance. startWithAction does nothing while this is null, and
         * ACTION_START_INCOMING_CALL throws on null, so it must be set first. onDestroy resets it
         * to null.
         */
        var pendingRequest: PendingRequest? = null
        /**
         * Works through the platform context, so it needs no service instance; any exception is
         * logged and not rethrown.
         */
        fun stopService() {
            AppContainer.platform.logger().info("[InAppIncomingCallService] stopService")
            try {
                AppContainer.platform.context().run {
                    stopService(
                        Intent(
                            this,
                            InAppIncomingCallService::class.java
                        )
                    )
                }
            } catch (e: Throwable) {
                AppContainer.platform.logger().error(e)
            }
        }

        fun startWithAction(context: Context, action: String) {
            // Once onDestroy has cleared the request, later actions sent through here are dropped
            // instead of starting the service again.
            if (pendingRequest == null) {
                return
            }
            try {
                val intent = Intent(context, InAppIncomingCallService::class.java)
                intent.putExtra("EXTRA_ACTION", action)
                // Any exception thrown while starting is logged and swallowed, so the caller gets
                // no signal that the start failed.
                ContextCompat.startForegroundService(context, intent)
            } catch (e: Throwable) {
                AppContainer.platform.logger().error(e)
            }
        }
    }

    private val sessionProvider by lazy { AppContainer.components.serviceProvider() }
    /**
     * Because of SupervisorJob, one failing coroutine does not cancel the others; the handler logs
     * uncaught failures. onDestroy cancels the scope.
     */
    private val serviceScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            AppContainer.platform.logger().error(throwable)
        }
    )

    /**
     * Pairs the request with the deferred the caller awaits.
     */
    class PendingRequest(
        startIncomingCallRequest: StartIncomingCallRequest,
        startIncomingCallCompletable: CompletableDeferred<Boolean>,
    ) {
        val request = startIncomingCallRequest
        val completable = startIncomingCallCompletable
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, a missing extra or an unknown extra all reach the throwing else branch.
        return when (intent?.getStringExtra("EXTRA_ACTION")) {
            "ACTION_START_INCOMING_CALL" -> {
                // Copied to a local so the coroutine keeps this request even if the shared field
                // is replaced or cleared while it runs.
                val argumentRequest = pendingRequest
                    ?: throw IllegalArgumentException("currentRequest is NULL")
                // Runs synchronously, before the coroutine is launched.
                startForegroundWith(buildNotification())
                // Dispatchers.IO overrides the scope's Main dispatcher for this job.
                serviceScope.launch(Dispatchers.IO) {
                    handleStartIncomingCall(
                        argumentRequest = argumentRequest,
                        service = this@InAppIncomingCallService
                    )
                }
                // NOT_STICKY means the system will not recreate the service with a null intent,
                // which would hit the throwing branch.
                START_NOT_STICKY
            }
            "ACTION_SHOW_INCOMING_CALL_NOTIFICATION" -> {
                removeNotification()
                serviceScope.launch(Dispatchers.IO) {
                    showIncomingCallNotification(
                        service = this@InAppIncomingCallService
                    )
                }
                START_NOT_STICKY
            }
            "ACTION_HIDE_INCOMING_CALL_NOTIFICATION" -> {
                endCallOrStop()
                START_NOT_STICKY
            }
            "ACTION_ACCEPT_CALL" -> {
                showOngoingNotification()
                START_NOT_STICKY
            }
            "ACTION_DECLINE_CALL" -> {
                endCallOrStop()
                START_NOT_STICKY
            }
            else -> throw IllegalArgumentException("EXTRA_ACTION is undefined")
        }
    }

    /**
     * Returns null when nothing is active, when the active session is not an IncomingCallSession,
     * or when its callId differs from the pending request's.
     */
    private fun currentSession(): IncomingCallSession? {
        val session = AppContainer
            .components
            .sessionManager()
            .activeSession() as? IncomingCallSession
        if (session == null) {
            AppContainer.platform.logger().info(
                "[InAppIncomingCallService] session is null"
            )
            return null
        }
        // Only the session belonging to the pending request is returned
        if (pendingRequest?.request?.callId == session.callId) {
            return session
        }
        AppContainer.platform.logger().info(
            "[InAppIncomingCallService] session is not match with request"
        )
        return null
    }

    /**
     * An unfinished matching session goes to stopCallService. A missing, mismatched or finished
     * session only has its notification removed, so a decline after the call has ended touches
     * nothing but the notification.
     */
    private fun endCallOrStop() {
        val session = currentSession()
        if (session != null && !session.isFinished()) {
            stopCallService()
        } else {
            removeNotification()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppContainer.platform.logger().warn(
            "[InAppIncomingCallService] onDestroy()"
        )
        // Unlike currentSession, this releases any active session without checking its callId.
        AppContainer.components.sessionManager().activeSession()?.release()
        // Ringtone cleanup is guarded so a failure here cannot skip completing the deferred or
        // cancelling the scope.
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
        // A deferred that is already completed keeps its first value, so false reaches only a
        // caller that is still waiting.
        pendingRequest?.completable?.complete(false)
        pendingRequest = null
        serviceScope.cancel()
        removeNotification()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        AppContainer.platform.logger().warn(
            "[InAppIncomingCallService] onTaskRemoved()"
        )
        // The job runs on serviceScope, so an onDestroy that runs first cancels it. It ends an
        // existing session as ended by self, and otherwise stops the service directly.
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
