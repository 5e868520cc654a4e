package com.dalveren.sz.bizcommon.rn.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * Reports the pager's scroll state ("idle", "dragging" or "settling") to JS for the view with viewId.
 */
class PageScrollStateChangedEvent(viewId: Int, pageScrollState: String) :
    Event<PageScrollStateChangedEvent>(viewId) {
    private val mPageScrollState: String = pageScrollState

    private fun serializeEventData(): WritableMap {
        val eventData = Arguments.createMap()
        eventData.putString("pageScrollState", mPageScrollState)
        return eventData
    }

    override fun getEventName(): String {
        return "topPageScrollStateChanged"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())
    }
}
