/*
 * Sends one tracking record to the SDK tracker when invoked as a plain function. invoke builds a
 * data object holding event_name, params, a position block with the current and previous page, and
 * a meta block. That object goes into a TrackingInfo with the operation, then into a TrackingEvent
 * of type v3 from source android, stamped with the current time. The event is then logged through
 * the tracker.
 */
package com.dalveren.sz.bizcommon.datatracking

import android.text.TextUtils
import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.tracker.TrackingEvent
import com.dalveren.sz.bizcommon.logger.BizLogger

internal class UpLoadTrackingInfoAction : () -> Unit {
    private val param: TrackingParam

    constructor(param: TrackingParam) {
        this.param = param
    }

    override fun invoke() {
        val data = JsonObject()
        data.addProperty("event_name", param.event_name)
        data.add("params", param.params)

        val position = JsonObject()
        // With no page source, both calls pass null, and position still carries both keys.
        position.addProperty("current_page", param.iPageFrom?.currentPage())
        position.addProperty("pre_page", param.iPageFrom?.prePage())
        data.add("position", position)

        val meta = JsonObject()
        meta.addProperty("business_id",param.business_id)
        // meta gets enter_video_channel only when it is non-empty, so the builder default of ""
        // leaves meta with business_id alone.
        if(!TextUtils.isEmpty(param.enter_video_channel)){
            meta.addProperty( "enter_video_channel",param.enter_video_channel)
        }
        data.add("meta", meta)

        val trackingInfo =
            TrackingEvent.TrackingInfo
                .Builder()
                .operation(param.operation)
                .data(data)
                .build()

        val trackingEvent =
            TrackingEvent
                .Builder()
                .info(trackingInfo)
                .type("v3")
                .source("android")
                .timestamp(System.currentTimeMillis())
                .build()

        ShopeeSdk.getModules().tracker.logTrackingEvent(trackingEvent)

        // The full data object is also written at error level under the tag upLoadTrackingData,
        // after the tracker call.
        BizLogger.e(
            "upLoadTrackingData", data.toString()
        )
    }
}
