/*
 * Builds captcha tracking parameters from the presenter's current state and this tracker's fields,
 * then sends them through TrackingV3Tracker. presenter is lateinit and is read for the masked
 * value and the captcha key. It must therefore be assigned before any method that builds
 * parameters is called.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.auth2.captcha.CaptchaPresenter
import com.dalveren.app.util.CryptoHelper

class CaptchaTracker(private val biTrackerV3: TrackingV3Tracker) {
    lateinit var presenter: CaptchaPresenter
    var scenario: String? = null
    var hasPassword: Boolean? = null
    var hasPhone: Boolean? = null
    var fromSource: String? = null
    // The popup impression is only reported once per tracker.
    private var shouldReportPopup = true

    /**
     * scenario is always written, as "" when it is null. The masked value is passed through
     * CryptoHelper.encrypt before it is stored. With useOldCaptchaKey = true the key becomes
     * "old_captcha_key". The flags are added only when set, and fromSource only when it is
     * non-empty.
     */
    fun buildParams(useOldCaptchaKey: Boolean = false) = JsonObject().apply {
        addProperty("scenario", scenario.orEmpty())
        addProperty("phone", CryptoHelper.encrypt(presenter.maskedValue))
        addProperty(
            "${if (useOldCaptchaKey) "old_" else ""}captcha_key",
            presenter.captchaKey
        )
        hasPassword?.let { addProperty("has_password", it) }
        hasPhone?.let { addProperty("has_phone", it) }
        fromSource?.takeIf { it.isNotEmpty() }?.let { addProperty("from_source", it) }
    }

    /**
     * The default data is built at call time, so it reflects the presenter's state at the moment
     * of the call.
     */
    fun sendEvent(targetType: String, data: JsonObject = buildParams()) {
        biTrackerV3.track(targetType, data)
    }

    fun reportPopupShown() {
        if (shouldReportPopup) {
            biTrackerV3.track("captcha_popup", "", listOf(buildParams()))
        }
        // The flag is cleared even when nothing was sent, so every later call is a no-op.
        shouldReportPopup = false
    }

    fun reportWrongCode() {
        biTrackerV3.track(
            "captcha",
            "action_wrong_code",
            buildParams()
        )
    }
}
