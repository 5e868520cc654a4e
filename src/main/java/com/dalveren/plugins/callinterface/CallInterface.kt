package com.dalveren.plugins.callinterface

import com.dalveren.plugins.callinterface.sdk.data.StartIncomingCallRequest
import com.dalveren.plugins.callinterface.sdk.data.StartOrShowOngoingCallRequest

/**
 * The in-app call SDK as other plug-ins reach it through the service router: it starts the call
 * services. Each start answers true once the call is up, false when it could not be started (another
 * call is going on, or the service ended first).
 */
interface CallInterface {

    suspend fun startIncomingCall(request: StartIncomingCallRequest): Boolean

    suspend fun startOrShowOngoingCall(request: StartOrShowOngoingCallRequest): Boolean
}
