/*
 * Reports tab bar analytics through an optional tracker. It sends impressions for a tab's
 * animation text or its tab bar entry, and an action when Google Play services are unavailable. A
 * null tracker makes every report a no-op.
 */
package com.dalveren.app.ui.home.tracking

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info

internal object TabBarTracking {

    private const val PAGE_TYPE_HOME = "home"
    private const val PAGE_SECTION_TAB_BAR = "tab_bar"
    private const val TARGET_TYPE_ANIMATION_TEXT = "animation_text"

    private fun baseInfoBuilder() = Info.InfoBuilder.builder()
        .withPageType(PAGE_TYPE_HOME)
        .withPageSection(PAGE_SECTION_TAB_BAR)
        .withTargetType(TARGET_TYPE_ANIMATION_TEXT)

    /**
     * The url property is added only for a non-null logo URL; for example, ("home", null) yields
     * just tab_name.
     */
    private fun buildTabData(text: String, logoUrl: String?): JsonObject =
        JsonObject().apply {
            addProperty("tab_name", text)
            if (logoUrl != null) addProperty("url", logoUrl)
        }

    @JvmStatic
    fun reportNonGoogleServiceOpen(usTracker: TrackingV3Tracker?) {
        // Any Throwable from the availability check or the tracker is caught here, so no error
        // reaches the caller.
        try {
            val checkGooglePlayServices =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ShopeeApplication.get())
            // Any result other than SUCCESS, such as services missing or out of date, counts as a
            // non-Google device.
            if (checkGooglePlayServices != ConnectionResult.SUCCESS && usTracker != null) {
                usTracker.trackAction("action_report_non_google_service_open", TrackingV3Tracker.DEFAULT_DATA)
            }
        } catch (e: Throwable) {
            // Ignore
        }
    }

    fun reportTabAnimation(usTracker: TrackingV3Tracker?, tabId: String, logoUrl: String?) {
        usTracker?.trackImpression(
            TARGET_TYPE_ANIMATION_TEXT,
            PAGE_SECTION_TAB_BAR,
            buildTabData(tabId, logoUrl),
            PAGE_TYPE_HOME,
        )
    }

    /**
     * Unlike reportTabAnimation, this passes the base builder, so page type, section and target
     * type come from that builder's constants.
     */
    fun reportTabBar(usTracker: TrackingV3Tracker?, tabId: String, logoUrl: String?) {
        usTracker?.trackImpressions(
            baseInfoBuilder(),
            listOf(buildTabData(tabId, logoUrl)),
        )
    }

}
