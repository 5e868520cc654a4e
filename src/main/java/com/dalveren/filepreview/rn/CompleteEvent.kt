/*
 * React Native event named onComplete that a preview view dispatches with an empty payload once a
 * file has been shown.
 */
package com.dalveren.filepreview.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class CompleteEvent(viewTag: Int) : Event<ErrorEvent2>(viewTag) {

    override fun getEventName() = "onComplete"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap())
    }
}
