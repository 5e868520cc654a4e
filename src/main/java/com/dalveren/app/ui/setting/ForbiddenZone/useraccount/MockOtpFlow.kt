/*
 * Acts as an OTP verification view whose answers are fixed. The phone text and number are constant
 * strings, and the keyboard, OTP input and WhatsApp hooks do nothing. Showing the OTP screen shows
 * nothing; instead it sends the result held in CaptchaResultHolder on the network bus, under the
 * holder's request id, so a listener for that id receives whatever a test page stored there.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import android.content.Context
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.auth2.flow.BaseAuthFlow
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpView
import com.dalveren.protocol.shop.VcodeActionType

class MockOtpFlow(context: Context) : BaseAuthFlow(context), VerifyOtpView {

    private var maxRetries: Int = 0
    private var actionType: Int

    init {
        val requestId: String = RequestId().asString()
        actionType = VcodeActionType.SEND_SMS_OTP.value
    }

    override fun hideKeyboard() {

    }

    override fun getPhoneText(verifyOtpPresenter: VerifyOtpPresenter): String {
        return "Mock phoneDisplayValue"
    }

    override fun getPhoneNumber(verifyOtpPresenter: VerifyOtpPresenter): String {
        return "Mock tipValue"
    }

    override fun getRetryLimit(): Int {
        return actionType
    }

    override fun getCodeLength(): Int {
        return maxRetries
    }

    override fun showOtpInput(verifyOtpPresenter: VerifyOtpPresenter, i: Int, disabled: Boolean) {

    }

    // Posts the mock response held by CaptchaResultHolder on the network bus.
    override fun showOtpScreen(verifyOtpPresenter: VerifyOtpPresenter) {
        // The holder's fields are read at send time, so they must be set beforehand; left at their
        // defaults, the event carries error code -1, no message and no response.
        EventBus.sendEvent(
            CaptchaResultHolder.requestId,
            EventBusEvent(CaptchaResultHolder.getResult()),
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun showWhatsAppOption(verifyOtpPresenter: VerifyOtpPresenter) {

    }
}
