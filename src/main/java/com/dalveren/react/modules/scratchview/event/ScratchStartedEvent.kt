/*
 * Sends an "onScratchStarted" event with no fields for one view to JavaScript; dispatch hands the
 * view tag, event name and a fresh empty map to the emitter.
 */
package com.dalveren.react.modules.scratchview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScratchStartedEvent(viewId: Int) : Event<ScratchStartedEvent>(viewId) {

    private fun serializeEventData(): WritableMap {
        return Arguments.createMap()
    }

    override fun getEventName(): String {
        return "onScratchStarted"
    }

    /**
     * The name comes from getEventName, so both stay in step.
     */
    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())
    }
}
