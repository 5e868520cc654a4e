/*
 * Reports that tracking stopped on a progress view, as a "StopTracking" event whose payload holds
 * only the progress value captured at construction. dispatch logs at error level, then sends the
 * map built by serializeEventData for this view tag.
 */
package com.dalveren.sz.bizcommon.rn.view.progressview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.sz.bizcommon.logger.BizLogger

internal class StopTrackingEvent(viewId: Int, private val progress: Double) :
    Event<StopTrackingEvent>(viewId) {
    override fun getEventName(): String {
        return "StopTracking"
    }

    private fun serializeEventData(): WritableMap {
        val event = Arguments.createMap()
        event.putDouble("progress", this.progress)
        return event
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        BizLogger.e("StopTracking", "StopTrackingEvent dispatch")
        rctEventEmitter.receiveEvent(this.viewTag, this.eventName, this.serializeEventData())
    }
}
