/*
 * Signals that tracking started on a progress view, as a "StartTracking" event with an empty
 * payload. dispatch logs at error level and then emits it for the event's view tag.
 */
package com.dalveren.sz.bizcommon.rn.view.progressview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.sz.bizcommon.logger.BizLogger

internal class StartTrackingEvent(viewId: Int) : Event<StartTrackingEvent>(viewId) {
    override fun getEventName(): String {
        return "StartTracking"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        BizLogger.e("StartTracking", "StartTrackingEvent dispatch")
        rctEventEmitter.receiveEvent(this.viewTag, this.eventName, Arguments.createMap())
    }
}
