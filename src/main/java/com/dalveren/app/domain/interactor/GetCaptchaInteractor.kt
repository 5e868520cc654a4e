/*
 * Fetches a captcha image over HTTP, saves the body to a temporary file and publishes the file's
 * Uri with the "captcha-key" response header on the network bus's captchaResponse event. start
 * stores the request parameters and tracking context, then calls execute; onExecute reads those
 * fields, so they must be set first. Each branch ends by publishing a GetCaptchaResponse: success
 * carries the saved Uri and key, while an HTTP error or a thrown exception publishes both as null.
 * Failures are also reported through LoginErrorTrackerHelper, as HTTP errors with the status code
 * or as local errors.
 */
package com.dalveren.app.domain.interactor

import android.net.Uri
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.network.http.api.CaptchaApi
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.ResponseBodyFileSaver
import com.ixtefen.android.appkit.logging.Logger2

class GetCaptchaInteractor(
        private val dataEventBus: NetworkEventBus,
        private val api: CaptchaApi,
) : BaseInteractor(dataEventBus) {
    lateinit var scenario: String
    private var verificationToken: String? = null
    private var source: String? = null
    private var clientInfo: String? = null

    lateinit var trackContext: TrackContext

    override fun getName(): String {
        return "GetCaptchaInteractor"
    }

    override fun onExecute() {
        try {
            // Blocks on execute(); the nullable token, source and client info are passed to
            // CaptchaApi as they are.
            val response = api.getCaptcha(this.scenario, this.verificationToken, this.source, this.clientInfo).execute()

            if(response.isSuccessful) {
                val imageResponse = response.body()
                var filePath: Uri? = ResponseBodyFileSaver.saveResponseToFile(imageResponse, BBPathManager.getInstance().getTempPath() + "verify_captcha_tmp")
                // A failed save is only reported as local error 2001; the event below still fires,
                // with a null Uri but the header key.
                if (filePath == null) {
                    LoginErrorTrackerHelper.tracker.reportLocalError(trackContext, Endpoint.LOCAL_GET_CAPTCHA, 2001);
                }
                val captchaKey = response.headers()["captcha-key"]
                val bus = dataEventBus.networkBus.captchaResponse
                bus.setData(GetCaptchaResponse(filePath, captchaKey))
                bus.fire()
            } else {
                val bus = dataEventBus.networkBus.captchaResponse
                bus.setData(GetCaptchaResponse(null, null))
                bus.fire()
                LoginErrorTrackerHelper.tracker.reportHttpError(trackContext, Endpoint.WSA_GET_CAPTCHA, response.code());
            }
        } catch (e: Exception) {
            Logger2.d(e)
            val bus = dataEventBus.networkBus.captchaResponse
            bus.setData(GetCaptchaResponse(null, null))
            bus.fire()
            LoginErrorTrackerHelper.tracker.reportLocalError(trackContext, Endpoint.LOCAL_GET_CAPTCHA, null, e.message);
        }
    }

    fun start(scenario: String, token: String?, source: String?, clientInfo: String?, trackContext: TrackContext) {
        this.scenario = scenario
        this.verificationToken = token
        this.source = source
        this.clientInfo = clientInfo
        this.trackContext = trackContext

        execute()
    }
}
