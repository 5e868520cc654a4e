/*
 * Verifies an OTP code through OtpApi and publishes either the returned vcode token on
 * verifyOtpSuccess or a ResponseCommonData on verifyOtpError. start stores the code, then calls
 * execute.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.otp.VerifyVcodeRequest
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams
import com.dalveren.app.util.NetworkEventBus

class VerifyOtpV4Interactor(
    private val dataEventBus: NetworkEventBus,
    private val otpV4Api: OtpApi
) : BaseInteractor(dataEventBus) {
    private var verificationCode = ""

    override fun getName(): String {
        return "VerifyOtpV4Interactor"
    }

    override fun onExecute() {
        // An empty code raises a developer alert and returns without publishing either event, so
        // listeners get no reply.
        if (verificationCode.isEmpty()) {
            DevAlert.show(getName(), "Wrong verificationCode params")
            return
        }
        try {
            val response = otpV4Api.verifyVcode(
                VerifyVcodeRequest(verificationCode)
            ).execute()
            val body = response.body()
            // Success needs all three: an HTTP 2xx status, a parsed body and a success flag in
            // that body.
            if (response.isSuccessful && body != null && body.isSuccess()) {
                val bus = dataEventBus.networkBus.verifyOtpSuccess
                bus.setData(
                    // Java's constructor takes no argument names: the interactor's name, the
                    // error code, an empty message and the vcode token, in this order.
                    PhoneSignUpParams(getName(), body.errorCode, "", body.data.vcodeToken)
                )
                bus.fire()
            } else {
                val bus = dataEventBus.networkBus.verifyOtpError
                // Example: a 500 with no parsed body gives code -1 and a null message; a 200 whose
                // body reports failure passes on its own errorCode and errorMsg.
                val data = ResponseCommonData(
                    body?.errorCode ?: -1,
                    body?.errorMsg,
                    null
                )
                bus.setData(data)
                bus.fire()
            }
        } catch (e: Exception) {
            val bus = dataEventBus.networkBus.verifyOtpError
            // Any thrown exception, including a network failure, is reported as code -1 with the
            // exception's message.
            val data = ResponseCommonData(
                -1,
                e.message,
                null
            )
            bus.setData(data)
            bus.fire()
        }
    }

    fun start(verificationCode: String) {
        this.verificationCode = verificationCode
        execute()
    }
}
