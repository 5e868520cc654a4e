/*
 * Sends an "onScratchProgressChanged" event for one view to JavaScript, carrying the progress
 * captured at construction as its only field.
 */
package com.dalveren.react.modules.scratchview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScratchProgressEvent(viewId: Int, private val progress: Float) : Event<ScratchProgressEvent>(viewId) {

    private fun serializeEventData(): WritableMap {
        val eventData = Arguments.createMap()
        // WritableMap has no float setter, so the value is widened to Double and read in
        // JavaScript under the "progress" key.
        eventData.putDouble("progress", progress.toDouble())
        return eventData
    }

    override fun getEventName(): String {
        return "onScratchProgressChanged"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())
    }
}
