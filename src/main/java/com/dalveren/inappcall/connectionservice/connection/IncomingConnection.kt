package com.dalveren.inappcall.connectionservice.connection

import android.content.Context
import android.telecom.Connection
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.service.InAppIncomingCallService

/**
 * The system's view of an incoming in-app call (a self-managed VoIP connection): answering or
 * rejecting it from the system (a headset, a car) goes to the incoming call service as the
 * notification's buttons do.
 */
class IncomingConnection(
    val callId: String,
    val userId: String,
    val token: String,
    val roomId: String,
) : Connection() {

    init {
        connectionProperties = PROPERTY_SELF_MANAGED
        audioModeIsVoip = true
        setRinging()
    }

    override fun onAnswer() {
        setActive()
        InAppIncomingCallService.startWithAction(context(), "ACTION_ACCEPT_CALL")
    }

    override fun onReject() {
        InAppIncomingCallService.startWithAction(context(), "ACTION_DECLINE_CALL")
    }

    override fun onDisconnect() {
        InAppIncomingCallService.startWithAction(context(), "ACTION_DECLINE_CALL")
    }

    private fun context(): Context = AppContainer.platform.context()
}
