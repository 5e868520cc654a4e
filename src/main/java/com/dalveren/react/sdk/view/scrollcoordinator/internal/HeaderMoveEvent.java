/*
 * Builds pooled React Native events that report a header's vertical offset to JavaScript. obtain
 * takes an instance from a synchronized pool of up to 8, or creates one when the pool is empty,
 * then initWith stores the view tag and the offset in pixels. dispatch serializes the offset and
 * sends it under a fixed event name. onDispose puts the instance back in the pool for a later
 * obtain.
 */
package com.dalveren.react.sdk.view.scrollcoordinator.internal;

import androidx.core.util.Pools;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class HeaderMoveEvent extends Event<HeaderMoveEvent> {

  private static final Pools.SynchronizedPool<HeaderMoveEvent> EVENTS_POOL = new Pools.SynchronizedPool<>(8);
  private int offsetY;

  private HeaderMoveEvent() {
  }

  private void initWith(int viewTag, int offsetY) {
    super.init(viewTag);
    this.offsetY = offsetY;
  }

  public static HeaderMoveEvent obtain(
      final int viewTag,
      final int offsetY) {

    HeaderMoveEvent event = EVENTS_POOL.acquire();
    if (event == null) {
      event = new HeaderMoveEvent();
    }
    event.initWith(viewTag, offsetY);

    return event;
  }

  /**
   * The cast to int applies before the negation, so the DIP value is truncated toward zero first:
   * 31 px at density 2 gives 15.5, then 15, then -15.
   */
  private WritableMap serializeEventData() {
    final WritableMap params = Arguments.createMap();
    // The offset is reported in DIP with the sign inverted
    params.putInt("offsetY",
        (int) PixelUtil.toDIPFromPixel(offsetY) * -1);
    return params;
  }

  @Override
  public void dispatch(final RCTEventEmitter rctEventEmitter) {
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
  }

  @Override
  public void onDispose() {
    // Once released, a later obtain may return this same object with a new tag and offset.
    EVENTS_POOL.release(this);
  }

  @Override
  public String getEventName() {
    return "onHeaderMoveRSCV";
  }

}
