/*
 * Logs sign-up page actions, clicks and impressions, reading acquisition source, wallet activation
 * state and from source from the presenter at the moment of each call. Most events share the
 * payload from buildTrackingParams. The next-button click sends only the encoded phone, and the
 * tips impression sends only the acquisition source. presenter must be assigned before any method
 * that reads it runs.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.auth2.signup.SignUpPresenter
import com.dalveren.app.util.CryptoHelper
import kotlin.collections.listOf

class SignUpTrackingSession(biTrackerV3: TrackingV3Tracker) {
    private val biTracker: TrackingV3Tracker = biTrackerV3
    lateinit var presenter: SignUpPresenter

    fun buildTrackingParams(): JsonObject {
        val acquisitionSource = JsonObject()
        // acquisition_source is always present, as an empty string when the presenter has none.
        // activate_status is 1 when the wallet activation box is checked and 0 otherwise.
        acquisitionSource.addProperty("acquisition_source", presenter.acquisitionSource ?: "")
        acquisitionSource.addProperty("activate_status", if (presenter.isWalletActivationChecked()) 1 else 0)
        val fromSource = presenter.fromSource
        if (!fromSource.isNullOrEmpty()) {
            acquisitionSource.addProperty("from_source", fromSource)
        }
        return acquisitionSource
    }

    /** The user has started signing up (USER_IS_ACTUALLY_SIGNING_UP). */
    fun start() {
        biTracker.logAction("action_sign_up_start", buildTrackingParams())
    }

    fun trackClick(targetType: String) {
        biTracker.logClickWithData(targetType, buildTrackingParams())
    }

    fun trackNextClick(phoneNumber: String?) {
        val params = JsonObject().apply {
            // The phone is passed through CryptoHelper.encode instead of being sent as entered,
            // and none of the shared params are added.
            addProperty("phone", CryptoHelper.encode(phoneNumber))
        }
        biTracker.logClick("next", "", params)
    }

    fun trackCheckBoxClick() {
        biTracker.logClickWithData("check_box", buildTrackingParams())
    }

    fun trackWalletTipsClick() {
        val params = JsonObject().apply {
            addProperty("acquisition_source", presenter.acquisitionSource ?: "")
        }
        biTracker.logTargetImpression("tool_tips", "activate_shopee_wallet", listOf(params))
    }

    fun trackActivateWalletClick() {
        // Nothing is logged while wallet activation is disabled on the presenter.
        if (presenter.isWalletActivationEnabled) {
            biTracker.logAction("action_active_shopee_wallet", "active_shopee_wallet", "", buildTrackingParams())
        }
    }

    fun prepareContinueWaLinkPopup(): ContinueWaLinkPopupTrackingSession {
        return continueWaLinkPopupSession.apply {
            pageType = "sign_up"
            fromSource = presenter.fromSource
        }
    }

    private val continueWaLinkPopupSession by lazy {
        ContinueWaLinkPopupTrackingSession(biTracker)
    }
}
