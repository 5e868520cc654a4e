/*
 * Verifies a captcha through the OTP API and posts success or error on the same bus fields that
 * the scenario-based captcha check uses. setCaptcha fills the lateinit captcha and then runs.
 * Unlike the scenario-based check, this one passes on no token, and failures are only logged, not
 * tracked.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.otp.VerifyCaptchaRequest
import com.dalveren.app.util.NetworkEventBus

class CheckCaptchaV4Interactor(
        private val dataEventBus: NetworkEventBus,
        private val api: OtpApi
) : BaseInteractor(dataEventBus) {

    private lateinit var captcha: String

    override fun getName(): String {
        return "CheckCaptchaV4Interactor"
    }

    fun setCaptcha(captcha: String) {
        this.captcha = captcha
        run()
    }

    override fun onExecute() {
        val response = verifyCaptcha()
        if (response != null && response.isSuccess) {
            dataEventBus.networkBus.checkCaptchaSuccess.apply {
                set("")
                flush()
            }
        } else {
            dataEventBus.networkBus.checkCaptchaError.apply {
                set(response)
                flush()
            }
        }
    }

    private fun verifyCaptcha(): BaseResponse? {
        try {
            val req = VerifyCaptchaRequest(captcha)
            val call = api.verifyCaptcha(req)
            val resp = call.execute()
            return if (resp.isSuccessful) {
                resp.body()
            } else {
                // HTTP failures are neither logged nor tracked; they only lead to a null error
                // event.
                null
            }
        } catch (e: Exception) {
            Logger2.d(e)
            return null
        }
    }
}
