/*
 * Sends click analytics events for the chat window through the SDK tracker. trackTransfer packs
 * the transfer amount, status and sender flag into a JSON payload and reports it through
 * trackClick as a click of the given target type.
 */
package com.dalveren.plugins.chat.common

import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.tracker.TrackingEvent

internal object ChatTracker
{
    fun trackClick(type: String, data: JsonObject)
    {
        val info = TrackingEvent.TrackingInfo.Builder()
                .operation("click")
                .pageType("chat_window")
                .targetType(type)
                .data(data)
                .build()
        val event = TrackingEvent.Builder()
                .info(info)
                .build()
        ShopeeSdk.getModules().tracker.logTrackingEvent(event)
    }

    fun trackTransfer(type: String, amount: Double, status: Int, isSender: Boolean)
    {
        val data = JsonObject()
        data.addProperty("transfer_amount", amount)
        data.addProperty("transfer_status", status)
        data.addProperty("is_sender", isSender)
        trackClick(type, data)
    }
}
