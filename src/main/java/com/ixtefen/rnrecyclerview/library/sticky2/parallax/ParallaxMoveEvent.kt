/*
 * A React Native event that reports a sticky parallax header's scroll offset to JavaScript,
 * together with the header position and its container id.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ParallaxMoveEvent(
  viewTag: Int,
  private val offset: Float,
  private val headerPosition: Int,
  private val parallaxHeaderContainerId: String) : Event<ParallaxMoveEvent> (viewTag){

  override fun getEventName(): String {
    return "onStickyParallaxMove"
  }

  /**
   * Events are never merged, so every offset update reaches JavaScript rather than only the latest
   * one.
   */
  override fun canCoalesce(): Boolean {
    return false
  }

  private fun serializeEventData(): WritableMap {
    val eventData: WritableMap = Arguments.createMap()
    // The offset is converted from pixels to dp, truncated toward zero and then negated; for
    // example, 30 px at density 2 becomes 15 and is sent as dy -15.
    eventData.putInt("dy", PixelUtil.toDIPFromPixel(offset).toInt() * -1) // Invert offset
    eventData.putInt("headerPosition", headerPosition)
    eventData.putString("parallaxHeaderContainerId", parallaxHeaderContainerId)

    return eventData
  }

  override fun dispatch(emitter: RCTEventEmitter?) {
    // With a null emitter the event is dropped without any error.
    emitter?.receiveEvent(viewTag, eventName, serializeEventData())
  }
}
