/*
 * Carries a progress-view change to JavaScript as a "ProgressChanged" event for the given view
 * tag, with the new progress and whether the user caused it. dispatch logs at error level, then
 * emits the map built by serializeEventData.
 */
package com.dalveren.sz.bizcommon.rn.view.progressview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.sz.bizcommon.logger.BizLogger

internal class ProgressChangedEvent(viewId: Int, private val progress: Double, private val fromUser: Boolean) :
    Event<ProgressChangedEvent>(viewId) {
    override fun getEventName(): String {
        return "ProgressChanged"
    }

    /**
     * Builds a fresh map on each call, so every dispatch sends its own payload.
     */
    private fun serializeEventData(): WritableMap {
        val event = Arguments.createMap()
        event.putDouble("progress", this.progress)
        event.putBoolean("fromUser", this.fromUser)
        return event
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        BizLogger.e("ProgressChanged", "ProgressChangedEvent dispatch")
        rctEventEmitter.receiveEvent(this.viewTag, this.eventName, this.serializeEventData())
    }
}
