/*
 * React Native event named ClosePanelEvent that carries no payload. dispatch sends the view tag,
 * the name and an empty map, so a listener learns only which view fired it.
 */
package com.dalveren.sz.bizcommon.rn.panel

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ClosePanelEvent(viewId: Int) : Event<ClosePanelEvent>(viewId) {

    private fun serializeEventData(): WritableMap {
        return Arguments.createMap()
    }

    override fun getEventName(): String {
        return "ClosePanelEvent"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())
    }
}
