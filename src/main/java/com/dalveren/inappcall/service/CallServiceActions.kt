package com.dalveren.inappcall.service

import com.dalveren.inappcall.connectionservice.CallTelecom
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.inappcall.ringtone.RingtoneManager
import com.dalveren.inappcall.ui.callsession.IncomingCallSession
import com.dalveren.inappcall.ui.callsession.OutgoingCallSession

/**
 * Starts the offered call: it becomes the call going on (unless another is), Telecom is told,
 * the phone rings and the incoming call notification shows. The caller waiting on the request
 * hears true once it rings, false when another call is going on.
 */
internal suspend fun handleStartIncomingCall(
    argumentRequest: InAppIncomingCallService.PendingRequest,
    service: InAppIncomingCallService
) {
    val session = IncomingCallSession(argumentRequest.request)
    if (!AppContainer.components.sessionManager().start(session)) {
        AppContainer.platform.logger().info("[InAppIncomingCallService] another call is going on")
        argumentRequest.completable.complete(false)
        // The notification goes back to the call going on (stopping the service would end it).
        if (AppContainer.components.sessionManager().activeSession() is IncomingCallSession) {
            showIncomingCallNotification(service)
        } else {
            service.removeNotification()
        }
        return
    }
    session.connection = CallTelecom.addIncomingCall(service, argumentRequest.request)
    if (session.isFinished()) {
        // Declined while Telecom was asked.
        session.release()
        argumentRequest.completable.complete(false)
        return
    }
    RingtoneManager.startRinging(service)
    showIncomingCallNotification(service)
    argumentRequest.completable.complete(true)
}

/** Shows the incoming call notification again for the call going on, if it is an incoming one. */
internal fun showIncomingCallNotification(service: InAppIncomingCallService) {
    val session = AppContainer.components.sessionManager().activeSession() as? IncomingCallSession
    if (session == null || session.isFinished()) {
        AppContainer.platform.logger().info("[InAppIncomingCallService] no incoming call to show")
        return
    }
    service.showIncomingNotification(session)
}

/**
 * Places the call: it becomes the call going on (unless another is), Telecom is told, and the
 * ongoing notification names the callee. The caller hears true once it is placed.
 */
internal suspend fun handleStartOutgoingCall(
    argumentRequest: InAppOutgoingCallService.PendingRequest,
    service: InAppOutgoingCallService
) {
    val session = OutgoingCallSession(argumentRequest.request)
    if (!AppContainer.components.sessionManager().start(session)) {
        AppContainer.platform.logger().info("[InAppOutgoingCallService] another call is going on")
        argumentRequest.completable.complete(false)
        return
    }
    session.connection = CallTelecom.placeOutgoingCall(service, argumentRequest.request)
    if (session.isFinished()) {
        session.release()
        argumentRequest.completable.complete(false)
        return
    }
    service.showOngoingNotification()
    argumentRequest.completable.complete(true)
}
