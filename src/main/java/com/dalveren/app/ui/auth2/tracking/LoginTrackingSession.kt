/*
 * Tracks view and click events on the login screen, choosing the page id from loginMode at each
 * call so events follow the current mode. Views and clicks carry the inherited source as
 * from_source when it is set. The shared popup session gets the same page id and source on each
 * prepare call.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

class LoginTrackingSession(biTrackerV3: TrackingV3Tracker) : BaseTrackingSession(biTrackerV3) {
    // 0: password login, 1: SMS login
    var loginMode: Int = 0
    private var isFirstView = true

    fun getPageId(): String {
        // Any loginMode other than 0 or 1 falls back to the generic LOGIN page id.
        return when (loginMode) {
            0 -> AccountFlowTrackingSession.PageType.LOGIN_WITH_PASSWORD.id
            1 -> AccountFlowTrackingSession.PageType.LOGIN_WITH_SMS.id
            else -> AccountFlowTrackingSession.PageType.LOGIN.id
        }
    }

    private fun buildSourceParams(): JsonObject {
        return JsonObject().apply {
            val fromSource = source
            if (!fromSource.isNullOrEmpty()) addProperty("from_source", fromSource)
        }
    }

    fun trackView(smttValue: String) {
        val viewTrackingInfo = ViewCommon(isFirstView, !isFirstView, biTracker.getPreviousPage(), smttValue)
        biTracker.logView(getPageId(), viewTrackingInfo, buildSourceParams())
        isFirstView = false
    }

    fun trackSubmitClick() {
        // No click is logged when loginMode is neither 0 nor 1.
        if (loginMode == 0) {
            trackClick("login_button")
        } else if (loginMode == 1) {
            trackClick("next_button")
        }
    }

    fun trackClick(targetType: String) {
        biTracker.logClick(targetType, data = buildSourceParams(), pageType = getPageId())
    }

    fun prepareContinueWaLinkPopup(): ContinueWaLinkPopupTrackingSession {
        return continueWaLinkPopupSession.apply {
            pageType = getPageId()
            fromSource = source
        }
    }

    /**
     * Created once on first use and then reused, so each prepare call overwrites the values left
     * by the previous one.
     */
    private val continueWaLinkPopupSession by lazy {
        ContinueWaLinkPopupTrackingSession(biTrackerV3)
    }
}
