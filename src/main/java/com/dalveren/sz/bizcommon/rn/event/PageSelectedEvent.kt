/*
 * React Native event that reports a selected page position for a native view to JavaScript as
 * topPageSelected. dispatch sends the view tag, that name and a map whose only entry is the
 * position given to the constructor.
 */
package com.dalveren.sz.bizcommon.rn.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class PageSelectedEvent(viewId: Int, position: Int) : Event<PageSelectedEvent>(viewId) {
    private val mPosition: Int = position

    private fun serializeEventData(): WritableMap {
        val eventData = Arguments.createMap()
        eventData.putInt("position", mPosition)
        return eventData
    }

    override fun getEventName(): String {
        return "topPageSelected"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        // The map is built fresh on every dispatch from the stored position.
        rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())
    }
}
