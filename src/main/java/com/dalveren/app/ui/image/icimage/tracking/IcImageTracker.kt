/*
 * Sends a click event for the tick button, choosing the source page from the camera info type and
 * attaching the info's tracking parameters.
 */
package com.dalveren.app.ui.image.icimage.tracking

import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.camera.IcCamera3Info
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker

object IcImageTracker {

    private fun resolveSourceName(info: IcCamera3Info?): String? {
        // Type 1 maps to take_photo_with_id, and types 2 and 3 share camera_upload_ic; any other
        // type, or null info, gives null.
        return when (info?.type) {
            1 -> "take_photo_with_id"
            2,
            3 -> "camera_upload_ic"
            else -> null
        }
    }

    @JvmStatic
    fun trackTickButton(biTrackerV3: TrackingV3Tracker, info: IcCamera3Info?) {
        // No event is sent when the info, its tracking parameters or the resolved source name is
        // missing.
        val params = info?.trackingParams ?: return
        val sourceName = resolveSourceName(info) ?: return
        JsonObject().apply {
            addProperty("from_source", params.fromSource)
            addProperty("feature", params.feature)
        }.let {
            biTrackerV3.trackClickOnPage("tick_btn", "", it, sourceName)
        }
    }
}
