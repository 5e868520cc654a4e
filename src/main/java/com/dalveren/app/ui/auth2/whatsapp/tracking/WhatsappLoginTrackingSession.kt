/*
 * Tracking session for the WhatsApp login page that gives out two popup sub-sessions. Each
 * sub-session is created once on first use and reused after that. Each accessor copies the current
 * page type and inherited source into its sub-session before returning it.
 */
package com.dalveren.app.ui.auth2.whatsapp.tracking

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.auth2.tracking.BaseTrackingSession

class WhatsappLoginTrackingSession(biTrackerV3: TrackingV3Tracker) : BaseTrackingSession(biTrackerV3) {

    /**
     * Taken from the tracker when the session is built; after that, only updatePageType changes
     * it.
     */
    override var pageType: String = biTrackerV3.pageType
        private set

    // Lazy instantiate sub-sessions with their own tracker instances
    private val _confirmLoginPopup by lazy { WaConfirmLoginAccountPopupTrackingSession(biTrackerV3) }

    // Lazy instantiate switch account popup session
    private val _confirmSwitchAccountPopup by lazy { WaConfirmSwitchAccountPopupTrackingSession(biTrackerV3) }

    /**
     * Calling this again after updatePageType is what pushes the new page type into the cached
     * popup session.
     */
    fun trackConfirmLoginPopup(): WaConfirmLoginAccountPopupTrackingSession {
        val tracker = _confirmLoginPopup
        tracker.setPageType(pageType)
        tracker.setFromSource(source)
        return tracker
    }

    fun trackSwitchAccountPopup(): WaConfirmSwitchAccountPopupTrackingSession {
        val tracker = _confirmSwitchAccountPopup
        tracker.setPageType(pageType)
        tracker.setFromSource(source)
        return tracker
    }

    /**
     * Popup sessions already handed out keep their old page type until their accessor is called
     * again.
     */
    fun updatePageType(pageType: String) {
        this.pageType = pageType
    }
}
