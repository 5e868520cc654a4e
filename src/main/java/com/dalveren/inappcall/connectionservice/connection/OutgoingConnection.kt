package com.dalveren.inappcall.connectionservice.connection

import android.telecom.Connection
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.domain.CallEvent.CallEndedEvent
import com.dalveren.inappcall.domain.data.CallEndReason

/**
 * The system's view of a call this user places (self-managed VoIP); hanging up from the system
 * ends the call.
 */
class OutgoingConnection(val roomId: String) : Connection() {

    init {
        connectionProperties = PROPERTY_SELF_MANAGED
        audioModeIsVoip = true
        setDialing()
    }

    override fun onDisconnect() {
        AppContainer.components.sessionManager().activeSession()
            ?.end(CallEndedEvent(CallEndReason.CALL_ENDED_BY_SELF))
    }
}
