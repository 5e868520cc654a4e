/*
 * Sends a user-entered captcha for a named scenario to the server and reports the outcome on the
 * event bus. setCaptchaParams must fill the three lateinit fields before run(), because onExecute
 * reads them. verifyCaptcha turns an HTTP failure or an exception into null after reporting it to
 * the login error tracker. onExecute then publishes the captcha token on success, or the raw
 * response on error.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.CaptchaApi
import com.dalveren.app.network.http.data.captcha.CheckCaptchaRequest
import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.util.NetworkEventBus

class CheckCaptchaInteractor(
    private val dataEventBus: NetworkEventBus,
    private val api: CaptchaApi
) : BaseInteractor(dataEventBus) {

    private lateinit var scenario: String
    private lateinit var captcha: String
    private lateinit var trackContext: TrackContext

    override fun getName(): String {
        return "CheckCaptchaInteractor"
    }

    fun setCaptchaParams(scenario: String, captcha: String, trackContext: TrackContext) {
        this.scenario = scenario
        this.captcha = captcha
        this.trackContext = trackContext
        run()
    }

    override fun onExecute() {
        val response = verifyCaptcha()
        // A body whose isSuccess is false also counts as an error, so checkCaptchaError may carry
        // either a server reply or null.
        if (response != null && response.isSuccess) {
            dataEventBus.networkBus.checkCaptchaSuccess.apply {
                set(response.data?.captchaToken)
                flush()
            }
        } else {
            dataEventBus.networkBus.checkCaptchaError.apply {
                set(response)
                flush()
            }
        }
    }

    private fun verifyCaptcha(): CheckCaptchaResponse? {
        try {
            val req = CheckCaptchaRequest(scenario, captcha)
            val call = api.checkCaptcha(req)
            val resp = call.execute()
            return if (resp.isSuccessful) {
                resp.body()
            } else {
                // On a non-2xx reply, the HTTP code is reported against the captcha endpoint
                // before null is returned.
                LoginErrorTrackerHelper.tracker.report(trackContext, Endpoint.WSA_CHECK_CAPTCHA, resp.code())
                null
            }
        } catch (e: Exception) {
            Logger2.d(e)
            // Exceptions are reported as local errors, carrying only the exception message.
            LoginErrorTrackerHelper.tracker.reportLocalError(trackContext, Endpoint.LOCAL_CHECK_CAPTCHA, null, e.message)
            return null
        }
    }
}
