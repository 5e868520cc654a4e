/*
 * Sends OTP input-field events through a TrackingV3Tracker: clicks, focus gains, a completed
 * six-character entry and warning impressions. Each event gets a fresh JSON object holding the
 * current scenario.
 */
package com.dalveren.app.ui.auth.tracking

import android.text.Editable
import android.view.View
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker

/**
 * OTP Input tracking for input view.
 * - track input: trigger after input finish (6 digits).
 */
class OtpInputTracker(private val biTrackerV3: TrackingV3Tracker) {

    /**
     * Read anew for every event, so it should be set before input starts; null is written as a
     * JSON null.
     */
    var scenario: String? = null

    private fun buildExtraData(): JsonObject {
        return JsonObject().apply {
            addProperty("scenario", scenario)
        }
    }

    fun onOtpTextChanged(editable: Editable?) {
        // Fires whenever a change leaves exactly 6 characters, as when the sixth digit is typed. A
        // 7-character paste sends nothing.
        if (editable?.length == 6) {
            biTrackerV3.trackAction("action_input_otp", "otp_input_bar", "", buildExtraData())
        }
    }

    fun onInputFocusChanged(view: View, hasFocus: Boolean) {
        // Losing focus is not tracked.
        if (hasFocus) {
            trackTargetClick("otp_input_bar")
        }
    }

    fun trackTargetClick(targetType: String) {
        biTrackerV3.trackClick(targetType, buildExtraData())
    }

    fun trackWarningMessage() {
        biTrackerV3.trackImpression("warning_message", "", listOf(buildExtraData()))
    }
}
