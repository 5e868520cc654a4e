package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import android.content.Context
import com.dalveren.app.ui.auth2.flow.AuthFlowManager

/**
 * Makes the mock OTP flow the current sign-in flow, so that the OTP page opened next replays the
 * result held in [CaptchaResultHolder] instead of talking to the server.
 */
class OtpTestSetup(private val context: Context) : Runnable {
    override fun run() {
        AuthFlowManager.setCurrent(MockOtpFlow(context))
    }
}
