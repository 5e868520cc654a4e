/*
 * Answers a web request for an SMS one-time code. listenForOtp registers the event bus, keeps the
 * web promise and starts the SMS receiver. deliverOtp answers that promise, and release
 * unregisters the bus and drops the promise.
 */
package com.dalveren.app.web2.bridge.otp

import android.content.Context
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.ui.auth.phone.SmsOtpReceiver
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import com.dalveren.web.sdk.bridge.internal.WebPromise
import com.dalveren.web.sdk.bridge.module.otp.OtpHandler
import com.dalveren.web.sdk.bridge.protocol.otp.OtpResponse

class OtpBridgeModule : OtpHandler {
    private var webPromise: WebPromise<BridgeResult<OtpResponse>>? = null
    private val eventBus: EventBusRegistration = EventHandlerFactory.forOtpBridgeModule(this)

    override fun release() {
        this.eventBus.unregister()
        this.webPromise = null
    }

    override fun listenForOtp(context: Context, webPromise: WebPromise<BridgeResult<OtpResponse>>) {
        this.eventBus.register()
        // deliverOtp does nothing while this is null, which is the case before listenForOtp or
        // after release.
        this.webPromise = webPromise
        SmsOtpReceiver.Companion.startListening(context)
    }

    // Resolves the pending web promise, if any, with the received OTP.
    fun deliverOtp(otp: String) {
        val result = BridgeResult.successWithData(OtpResponse(otp))
        // The promise is kept after responding, so another deliverOtp before release responds on
        // the same promise again.
        webPromise?.respond(result)
    }
}
