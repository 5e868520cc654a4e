/*
 * Sends click and impression events for the home page wallet bar through a TrackingV3Tracker that
 * the caller passes in. The coin balance and activation state are read fresh from the wallet_bar
 * component data in DSLDataLoader on every call, falling back to 0 or false when any level of that
 * path is missing. The impression is sent at most once until resetImpressionFlag clears
 * walletImpressionTracked. Each event carries the current layout id, layout type and track id.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader

object WalletTracker {

    /**
     * This flag is shared by all callers. It is set only after an impression has been handed to
     * the tracker and cleared only by resetImpressionFlag.
     */
    private var walletImpressionTracked = false

    /**
     * The return inside apply exits getCoinBalance itself, so the 0 below is reached only when the
     * lookup chain yields null. getInt throws if the coin object lacks a numeric balance, and
     * nothing here catches that.
     */
    private fun getCoinBalance(): Int {
        DSLDataLoader.getComponentData("wallet_bar")?.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("coin")?.apply {
            return getInt("balance")
        }
        return 0
    }

    /**
     * This uses the same pattern as getCoinBalance; getBoolean throws if is_activated is missing
     * or not a boolean.
     */
    private fun isWalletActivated(): Boolean {
        DSLDataLoader.getComponentData("wallet_bar")?.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("wallet")?.apply {
            return getBoolean("is_activated")
        }
        return false
    }

    fun resetImpressionFlag() {
        walletImpressionTracked = false
    }

    fun trackCoinClick(biTrackerV3: TrackingV3Tracker) {
        val event = JsonObject().apply {
            // The value sent is the balance at the moment of the click.
            addProperty("coin_value", getCoinBalance())
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
        biTrackerV3.trackClickWithSchema(
            "coin",
            "shopee_wallet",
            event,
            "home",
            "event/home/click_home_shopee_wallet_coin",
        )
    }

    fun trackWalletClick(biTrackerV3: TrackingV3Tracker) {
        val event = JsonObject().apply {
            // The value sent is the activation state at the moment of the click.
            addProperty("is_activated", isWalletActivated())
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
        biTrackerV3.trackClickWithSchema(
            "wallet",
            "shopee_wallet",
            event,
            "home",
            "event/home/click_home_shopee_wallet_wallet",
        )
    }

    fun trackWalletImpression(biTrackerV3: TrackingV3Tracker, hasQrCode: Boolean) {
        // Skipped while NativeHomeView.isTrackingAllowed() is false. The flag stays false in that case, so a
        // later call can still send the impression.
        if (walletImpressionTracked || !NativeHomeView.isTrackingAllowed()) return
        val event = JsonObject().apply {
            addProperty("is_activated", isWalletActivated())
            // hasQrCode is passed through from the caller as given.
            addProperty("has_qr_code", hasQrCode)
            addProperty("coin_value", getCoinBalance())
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
        com.ixtefen.android.appkit.logging.Logger2.debug("Tracking wallet impression $event")
        biTrackerV3.trackImpression(
            Info.InfoBuilder.builder()
                .withPageType("home")
                .withPageSection("shopee_wallet")
                .withSchemaId("event/home/impression_home_shopee_wallet"),
            listOf(event),
        )
        // The flag is set only after the tracker call, so if reading the balance or sending throws
        // first, it stays false and a later call tries again.
        walletImpressionTracked = true
    }

    fun trackQrCodeClick(biTrackerV3: TrackingV3Tracker) {
        com.ixtefen.android.appkit.logging.Logger2.debug("Tracking wallet qr code click")
        // This event carries only the layout fields.
        val event = JsonObject().apply {
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
        biTrackerV3.trackClickWithSchema(
            "qr_code",
            "shopee_wallet",
            event,
            "home",
            "event/home/click_home_shopee_wallet_qr_code",
        )
    }
}
