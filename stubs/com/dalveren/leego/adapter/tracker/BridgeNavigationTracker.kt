// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// tracking of the navigator bridge's jumps, sent to the host's tracker (and to the engine's log).
package com.dalveren.leego.adapter.tracker

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.dre.base.log.DRELogger
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.tracker.TrackingEvent

private const val TAG = "DRENavigation"

/**
 * The tracking data of one jump from a DRE page: the page, the route and its params, the bundle,
 * the session and where the jump came from ([source], [scene]), as JSON text.
 */
fun genTrackingData(
    pageId: String,
    appRL: String?,
    params: String?,
    dreAsset: DREAsset?,
    sessionId: String?,
    source: String,
    scene: String,
): String {
    val data = JsonObject()
    data.addProperty("page_id", pageId)
    data.addProperty("app_rl", appRL)
    data.addProperty("params", params)
    data.addProperty("session_id", sessionId)
    data.addProperty("source", source)
    data.addProperty("scene", scene)
    addAsset(data, dreAsset)
    return data.toString()
}

fun trackBridgeNavigationModuleCurrentActNull(trackingData: String, dreAsset: DREAsset?) =
    track("bridge_navigation_current_activity_null", trackingData, dreAsset)

fun trackBridgeNavigationModuleEndJumpNotDRESuccess(trackingData: String, dreAsset: DREAsset?) =
    track("bridge_navigation_jump_not_dre", trackingData, dreAsset)

fun trackBridgeNavigationModuleNavigateHelperNull(trackingData: String, dreAsset: DREAsset?) =
    track("bridge_navigation_navigate_helper_null", trackingData, dreAsset)

fun trackBridgeNavigationModuleApprlNull(params: String?, dreAsset: DREAsset?) {
    val data = JsonObject()
    data.addProperty("params", params)
    track("bridge_navigation_apprl_null", data.toString(), dreAsset)
}

private fun addAsset(data: JsonObject, dreAsset: DREAsset?) {
    if (dreAsset == null) return
    data.addProperty("module_name", dreAsset.moduleName)
    data.addProperty("module_version", dreAsset.version)
}

private fun track(event: String, trackingData: String, dreAsset: DREAsset?) {
    val data = runCatching { JsonParser.parseString(trackingData).asJsonObject }.getOrNull() ?: JsonObject()
    addAsset(data, dreAsset)
    data.addProperty("event", event)
    DRELogger.i(TAG, data.toString())
    val tracker = ShopeeSdk.getModules()?.tracker ?: return
    val info = TrackingEvent.TrackingInfo.Builder()
        .operation("action")
        .pageType("dre")
        .targetType(event)
        .data(data)
        .build()
    tracker.logTrackingEvent(TrackingEvent.Builder().info(info).build())
}
