/*
 * Logs a click tagged with the verification method, which is email when an email is given and
 * phone otherwise.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker

class VerificationTrackingSession(biTrackerV3: TrackingV3Tracker) {
    private val biTracker: TrackingV3Tracker = biTrackerV3

    fun trackVerificationMethod(targetType: String, email: String?, phone: String?) {
        // Email wins when both are present; when both are null or empty the method returns without
        // logging anything.
        val verificationMethod: String = when {
            !email.isNullOrEmpty() -> {
                "email"
            }
            !phone.isNullOrEmpty() -> {
                "phone"
            }
            else -> {
                return
            }
        }
        JsonObject().also {
            it.addProperty("verification_method", verificationMethod)
            biTracker.logClickWithData(targetType, it)
        }
    }
}
