package com.dalveren.inappcall.ui.callsession

import com.dalveren.inappcall.service.InAppOutgoingCallService
import com.dalveren.plugins.callinterface.sdk.data.StartOrShowOngoingCallRequest

class OutgoingCallSession(val request: StartOrShowOngoingCallRequest) : CallSession(request.callId) {
    override val displayName: String
        get() = request.calleeName

    override fun stopService() = InAppOutgoingCallService.stopService()
}
