package com.dalveren.inappcall.ui.callsession

import com.dalveren.inappcall.service.InAppIncomingCallService
import com.dalveren.plugins.callinterface.sdk.data.StartIncomingCallRequest

class IncomingCallSession(val request: StartIncomingCallRequest) : CallSession(request.callId) {
    override val displayName: String
        get() = request.callerName

    override fun stopService() = InAppIncomingCallService.stopService()
}
