/*
 * Logs view and click events for the avatar login page, always under the LOGIN_AVATAR page id.
 * trackView marks the first view of this session instance and treats later views as repeats. The
 * click helpers differ only in the fixed target type they pass.
 */
package com.dalveren.app.ui.auth2.tracking

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

class AvatarLoginTrackingSession(biTrackerV3: TrackingV3Tracker) : BaseTrackingSession(biTrackerV3) {
    /**
     * Cleared by the first trackView, so the flag pair sent with a view is (true, false) once and
     * (false, true) on every later view.
     */
    private var isFirstView = true

    fun getPageId(): String {
        return AccountFlowTrackingSession.PageType.LOGIN_AVATAR.id
    }

    fun trackView(smtt: String) {
        val viewTrackingInfo = ViewCommon(isFirstView, !isFirstView, biTracker.getPreviousPage(), smtt)
        biTracker.logView(getPageId(), viewTrackingInfo, null)
        isFirstView = false
    }

    fun trackClick(targetType: String) {
        biTracker.logClick(targetType, pageType = getPageId())
    }

    fun trackLoginClick() {
        trackClick("login_button")
    }

    fun trackForgotClick() {
        trackClick("forgot_button")
    }

    fun trackLoginWithSmsClick() {
        trackClick("login_with_sms")
    }

    fun trackHelpClick() {
        trackClick("help")
    }
}
