/*
 * Sends an "onScratchDone" event for one view to JavaScript, identified by the view id given to
 * the constructor.
 */
package com.dalveren.react.modules.scratchview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScratchDoneEvent(viewId: Int) : Event<ScratchDoneEvent>(viewId) {

    /**
     * Returns a new empty map each time, so the JavaScript handler receives no fields.
     */
    private fun serializeEventData(): WritableMap {
        return Arguments.createMap()
    }

    override fun getEventName(): String {
        return "onScratchDone"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())
    }
}
