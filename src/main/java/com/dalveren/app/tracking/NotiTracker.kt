/*
 * Sends click and impression tracking events with target type chat, each carrying a
 * has_digital_noti flag. The public entry points build a Gson JsonObject payload and pass it to
 * private logClick or logImpression. The home variants also add layout fields from DSLDataLoader.
 * The private methods wrap the payload in Info and log it through UserActionV3. The flag is shared
 * state set by setHasDigitalNoti, so that call must come before logging for its value to appear.
 */
package com.dalveren.app.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader

object NotiTracker {
    /**
     * Starts false, so events logged before setHasDigitalNoti report has_digital_noti as false.
     */
    private var hasDigitalNoti = false

    @JvmStatic
    fun logClickPage(pageType: String) {
        val payload = JsonObject()
        payload.addProperty("has_digital_noti", hasDigitalNoti)
        logClick(pageType, payload)
    }

    @JvmStatic
    fun logImpressionPage(pageType: String) {
        val payload = JsonObject()
        payload.addProperty("has_digital_noti", hasDigitalNoti)
        logImpression(pageType, listOf(payload))
    }

    @JvmStatic
    fun logClickHome() {

        val payload = JsonObject()
        payload.addProperty("layout_id", DSLDataLoader.layoutId)
        payload.addProperty("layout_type", DSLDataLoader.layoutType)
        payload.addProperty("layout_track_id", DSLDataLoader.trackId)
        payload.addProperty("has_digital_noti", hasDigitalNoti)

        logClick("home", payload)
    }

    @JvmStatic
    fun logImpressionHome() {

        val payload = JsonObject()
        payload.addProperty("has_digital_noti", hasDigitalNoti)
        payload.addProperty("layout_id", DSLDataLoader.layoutId)
        payload.addProperty("layout_type", DSLDataLoader.layoutType)
        payload.addProperty("layout_track_id", DSLDataLoader.trackId)

        logImpression("home", listOf(payload))
    }

    private fun logClick(pageType: String, payload: JsonObject?) {
        payload ?: return
        val info = Info.click(
            Info.InfoBuilder.builder()
                .withTargetType("chat")
                .withPageType(pageType),
            payload)

        UserActionV3.create(TrackingEvent(info)).log()
    }

    private fun logImpression(pageType: String, payload: List<JsonObject>?) {
        // An empty list also stops the event, so no impression is logged without at least one
        // payload.
        if (payload == null || payload.isEmpty()) return

        val info = Info.impression(
            Info.InfoBuilder.builder()
                .withTargetType("chat")
                .withPageType(pageType),
            payload)

        UserActionV3.create(TrackingEvent(info)).log()
    }

    @JvmStatic
    fun setHasDigitalNoti(hasDigitalNoti: Int) {
        // Any non-zero value counts as true, e.g. 2 gives true and 0 gives false.
        this.hasDigitalNoti = hasDigitalNoti != 0
    }
}
