/*
 * React Native onError event that carries a numeric error code and an optional message to
 * JavaScript for the view whose tag it holds.
 */
package com.dalveren.filepreview.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ErrorEvent2(
    viewTag: Int,
    private val errorCode: Int,
    private val errorMessage: String? = null
) : Event<ErrorEvent2>(viewTag) {

    private fun serializeEventData(): WritableMap {
        return Arguments.createMap().apply {
            putInt("errorCode", errorCode)
            // A null message is still written under its key, so JavaScript receives errorMessage
            // as null.
            putString("errorMessage", errorMessage)
        }
    }

    override fun getEventName() = "onError"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, serializeEventData())
    }
}
