/*
 * Fetches a captcha image for a scenario from OtpApi, saves the body to the same temp path as
 * GetCaptchaInteractor and publishes the Uri and "captcha-key" header on captchaResponse. start
 * sets the scenario, then calls execute.
 */
package com.dalveren.app.domain.interactor

import android.net.Uri
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.ResponseBodyFileSaver
import com.ixtefen.android.appkit.logging.Logger2

class GetCaptchaV4Interactor(
        private val dataEventBus: NetworkEventBus,
        private val api: OtpApi,
) : BaseInteractor(dataEventBus) {
    lateinit var scenario: String

    override fun getName(): String {
        return "GetCaptchaV4Interactor"
    }

    override fun onExecute() {
        try {
            val response = api.getCaptcha(this.scenario).execute()

            // Unlike GetCaptchaInteractor, the HTTP status is not checked and no error is tracked:
            // whatever the saver returns for this body is published along with the header value.
            val imageResponse = response.body()
            var filePath: Uri? = ResponseBodyFileSaver.saveResponseToFile(imageResponse, BBPathManager.getInstance().getTempPath() + "verify_captcha_tmp")
            val captchaKey = response.headers()["captcha-key"]
            val bus = dataEventBus.networkBus.captchaResponse
            bus.setData(GetCaptchaResponse(filePath, captchaKey))
            bus.fire()

        } catch (e: Exception) {
            Logger2.d(e)
            val bus = dataEventBus.networkBus.captchaResponse
            bus.setData(GetCaptchaResponse(null, null))
            bus.fire()
        }
    }

    fun start(scenario: String) {
        this.scenario = scenario
        execute()
    }
}
