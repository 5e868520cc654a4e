package com.dalveren.sz.bizcommon.rn.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * Reports the page the pager shows first and how far (0 to 1 of a page) it has scrolled past it,
 * for the view with viewId.
 */
class PageScrolledEvent(viewId: Int, position: Int, offset: Float) : Event<PageScrolledEvent>(viewId) {
    private val mPosition: Int = position
    private val mOffset: Float = offset

    private fun serializeEventData(): WritableMap {
        val eventData = Arguments.createMap()
        eventData.putInt("position", mPosition)
        eventData.putDouble("offset", mOffset.toDouble())
        return eventData
    }

    override fun getEventName(): String {
        return "topPageScroll"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())
    }
}
