package com.dalveren.inappcall.ui.callsession

import android.telecom.Connection
import android.telecom.DisconnectCause
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.domain.CallEvent
import com.dalveren.inappcall.domain.data.CallEndReason

/**
 * One call, from its start until it is released. Ending it stops the service it runs in, whose
 * teardown releases it; releasing frees the system connection and takes it off the manager.
 */
abstract class CallSession(val callId: String) {

    /** The name shown for the call: the other side's. */
    abstract val displayName: String

    /** The Telecom connection of the call, when the system gave one. */
    @Volatile
    var connection: Connection? = null

    @Volatile
    var endReason: CallEndReason? = null
        private set

    @Volatile
    private var finished = false

    fun isFinished(): Boolean = finished

    fun end(event: CallEvent) {
        if (finished || event !is CallEvent.CallEndedEvent) {
            return
        }
        endReason = event.reason
        stopService()
    }

    fun release() {
        finished = true
        connection?.run {
            setDisconnected(DisconnectCause(disconnectCause()))
            destroy()
        }
        connection = null
        AppContainer.components.sessionManager().remove(this)
    }

    private fun disconnectCause(): Int = when (endReason) {
        CallEndReason.CALL_ENDED_BY_PEER -> DisconnectCause.REMOTE
        CallEndReason.CALL_FAILED -> DisconnectCause.ERROR
        else -> DisconnectCause.LOCAL
    }

    /** Stops the call service this call runs in. */
    protected abstract fun stopService()
}
