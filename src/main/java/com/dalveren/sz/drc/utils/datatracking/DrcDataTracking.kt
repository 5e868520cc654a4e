/*
 * Builds tracking events and posts them through the SDK tracker from Bolts background tasks.
 * Permission events become a JSON payload that is sent through trackEvent and PostEventTask with
 * explicit page fields. TrackingDataInfo objects go through trackData and UploadTrackingTask,
 * which take the page fields and payload from that object. Both tasks stamp each event with the
 * time it runs in the background, not the time it was queued.
 */
package com.dalveren.sz.drc.utils.datatracking

import android.text.TextUtils
import bolts.Task
import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.tracker.TrackingEvent
import com.dalveren.sz.drc.data.tracking.TrackingDataInfo
import com.dalveren.sz.drc.utils.DrcLogger
import java.util.concurrent.Callable

class DrcDataTracking {
    companion object {
        /**
         * An empty response marks a request: permission_response is left out and the operation is
         * action_permission_request. For example, "2" adds permission_response "2" and uses
         * action_permission_response.
         */
        fun trackPermissionEvent(permissionType: String, autoPageViewId: String, permissionResponse: String) {

            val data = JsonObject().apply {
                addProperty("permission_type", permissionType)
                addProperty("auto_page_view_id", autoPageViewId)
                if (!TextUtils.isEmpty(permissionResponse)) {
                    addProperty("permission_response", permissionResponse)
                }
            }
            trackEvent("dynamics_page_type","permission_popup","",
                if (TextUtils.isEmpty(permissionResponse)) "action_permission_request" else "action_permission_response",data)
        }
        fun trackEvent(pageType:String,pageSection:String,
                       targetType:String,operation:String,data: JsonObject){
            // PostEventTask takes operation before pageSection, so the arguments are reordered
            // here to fit its constructor.
            Task.callInBackground(PostEventTask(pageType,operation,pageSection,targetType,data))
        }

        private class PostEventTask(private val pageType: String, private val operation: String,
                            private val pageSection: String,
                            private val targetType: String, private val data: JsonObject): Callable<Any?> {

            internal fun sendEvent(){
                val tacingInfo = TrackingEvent.TrackingInfo
                    .Builder()
                    .pageType(pageType)
                    .operation(operation)
                    .pageSection(pageSection)
                    .targetType(targetType)
                    .data(data)
                    .build()
                // Every event gets type "v3" and source "android".
                val trackingEvent = TrackingEvent
                    .Builder()
                    .type("v3")
                    .source("android")
                    .info(tacingInfo)
                    .timestamp(System.currentTimeMillis())
                    .build()
                ShopeeSdk.getModules().getTracker().logTrackingEvent(trackingEvent)
            }

            override fun call(): Any? {
                sendEvent()
                return Unit
            }
        }

        /**
         * Sends a TrackingDataInfo with only targetType set; every other field keeps its default.
         */
        fun trackTargetType(targetType: String){
            trackData(TrackingDataInfo().apply {
                this.targetType = targetType
            })
        }

        fun trackData(trackDataInfo: TrackingDataInfo){
            Task.callInBackground(UploadTrackingTask(trackDataInfo))
        }

        private class UploadTrackingTask(private val trackDataInfo:TrackingDataInfo):Callable<Any?>{

            internal fun sendEvent(){
                // Logs the payload JSON through the error-level logger on each send.
                DrcLogger.logError("DrcDataTrackingHelper",
                    "uploadTrackingData:${trackDataInfo.toJson()}")
                // No page section is set here, and the data is null when the info has no upload
                // info attached.
                val tacingInfo = com.dalveren.sdk.modules.app.tracker.TrackingEvent.TrackingInfo
                    .Builder()
                    .pageType(trackDataInfo.pageType)
                    .operation(trackDataInfo.operation)
                    .targetType(trackDataInfo.targetType)
                    .data(trackDataInfo.getTrackingUploadInfo()?.toJsonObject())
                    .build()
                val trackingEvent = com.dalveren.sdk.modules.app.tracker.TrackingEvent
                    .Builder()
                    .type("v3")
                    .source("android")
                    .info(tacingInfo)
                    .timestamp(System.currentTimeMillis())
                    .build()
                com.dalveren.sdk.ShopeeSdk.getModules().getTracker().logTrackingEvent(trackingEvent)
            }

            override fun call(): Any? {
                sendEvent()
                return Unit
            }
        }
    }
}
