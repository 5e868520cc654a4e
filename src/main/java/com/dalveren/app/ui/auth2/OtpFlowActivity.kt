package com.dalveren.app.ui.auth2

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.flow.AuthFlowManager
import com.dalveren.app.ui.auth2.flow.OtpSharedServiceFlow
import com.dalveren.app.web.protocol.OtpSharedServiceRequestData

/**
 * Runs the shared OTP service for a web or React Native caller: the request (JSON in
 * [requestData]) starts an OtpSharedServiceFlow, which opens the captcha, the add-phone and the
 * OTP screens from here and hands their results back to the caller. A request that cannot be read
 * closes the screen.
 */
open class OtpFlowActivity : AppCompatActivity() {

    @JvmField
    var requestData: String? = null

    private var flow: OtpSharedServiceFlow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = requestData?.let {
            runCatching { Gson().fromJson(it, OtpSharedServiceRequestData::class.java) }.getOrNull()
        }
        if (request == null) {
            finish()
            return
        }
        val otpFlow = OtpSharedServiceFlow(this, request, ShopeeApplication.get().component.otpV4Api())
        flow = otpFlow
        AuthFlowManager.setCurrent(otpFlow)
        // A recreated screen keeps the step it was on.
        if (savedInstanceState == null) {
            otpFlow.openCaptcha()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        flow?.onActivityResult(this, requestCode, resultCode, data)
    }
}
