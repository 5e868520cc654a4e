package com.dalveren.multifunctionalcamera.react.event

import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.multifunctionalcamera.react.protocol.MultiCameraResult

/**
 * Delivered to the JS onResult prop of the camera view with viewTag.
 */
class ResultEvent(viewTag: Int, private val result: MultiCameraResult) : Event<ResultEvent>(viewTag) {
    override fun getEventName() = "onResult"

    /** Results keep coming (every scan, every liveness state): none is merged into another. */
    override fun canCoalesce() = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, result.writableMap)
    }
}
