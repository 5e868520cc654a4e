package com.dalveren.app.ui.auth2.whatsapp.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info

/**
 * Sends events through its own tracker with the parent's event source. Page type and source
 * are whatever the parent last set.
 */
class WaConfirmLoginAccountPopupTrackingSession(
    biTrackerV3: TrackingV3Tracker
) {

    // Separate tracker instance for this popup
    private val tracker = TrackingV3Tracker("", biTrackerV3.trackingSource)
    private var pageType: String = ""
    private var fromSource: String? = null

    fun setPageType(pageType: String) {
        this.pageType = pageType
    }

    fun setFromSource(fromSource: String?) {
        this.fromSource = fromSource
    }

    /**
     * Track cancel button click
     */
    fun trackCancel() {
        val extra = JsonObject()
        // Empty fields are left out of the extra rather than sent as empty strings.
        if (!fromSource.isNullOrEmpty()) {
            extra.addProperty("from_source", fromSource)
        }
        if (pageType.isNotEmpty()) {
            extra.addProperty("page_type", pageType)
        }

        tracker.trackClick(
            "cancel",
            "login_new_account_popup",
            extra
        )
    }

    /**
     * Track confirm button click
     */
    fun trackConfirm() {
        val extra = JsonObject()
        if (!fromSource.isNullOrEmpty()) {
            extra.addProperty("from_source", fromSource)
        }
        if (pageType.isNotEmpty()) {
            extra.addProperty("page_type", pageType)
        }

        tracker.trackClick(
            "confirm",
            "login_new_account_popup",
            extra
        )
    }

    /**
     * Track popup view exposure
     */
    fun trackView() {

        // The view event carries page_type but never from_source.
        val info = Info.InfoBuilder
            .builder()
            .withPageSection("login_new_account_popup")

        val extra = JsonObject()
        if (pageType.isNotEmpty()) {
            extra.addProperty("page_type", pageType)
        }

        tracker.trackImpression(info, listOf(extra))
    }
}
