/*
 * Tracks the view, continue and cancel actions of one popup section for whichever page owns it.
 * The owning login or sign-up session sets pageType and fromSource through its
 * prepareContinueWaLinkPopup. Each track call then reads them, adding from_source to the data only
 * when it is non-empty.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import kotlin.collections.listOf

class ContinueWaLinkPopupTrackingSession(biTrackerV3: TrackingV3Tracker) {
    private val biTracker: TrackingV3Tracker = biTrackerV3

    var pageType: String = ""
    var fromSource: String? = null

    fun trackPopupView() {
        val infoBuilder = Info.InfoBuilder.builder().withPageType(pageType)
            .withPageSection("continue_with_whatsapp_popup")
        // The data object is built even when it stays empty, so the impression always carries a
        // one-element list.
        JsonObject().apply {
            val source = fromSource
            if (!source.isNullOrEmpty()) addProperty("from_source", source)
        }.also { data ->
            biTracker.logImpression(infoBuilder, listOf(data))
        }
    }

    fun trackContinue() {
        biTracker.logSectionClick("continue", "continue_with_whatsapp_popup", JsonObject().apply {
            val source = fromSource
            if (!source.isNullOrEmpty()) addProperty("from_source", source)
        }, pageType)
    }

    fun trackCancel() {
        biTracker.logSectionClick("cancel", "continue_with_whatsapp_popup", JsonObject().apply {
            val source = fromSource
            if (!source.isNullOrEmpty()) addProperty("from_source", source)
        }, pageType)
    }
}
