package com.dalveren.multifunctionalcamera.react.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * Delivered to the JS onError prop of the camera view with viewTag.
 */
class ErrorEvent(viewTag: Int, val errorCode: Int) : Event<ErrorEvent>(viewTag) {
    override fun getEventName() = "onError"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap().apply {
            putInt("errorCode", errorCode)
        })
    }
}
