/*
 * Tells JavaScript that scanning paused on one view. Dispatch sends an empty map rather than null
 * under onScanPaused to the tag given at construction, so the payload exists but carries no
 * fields.
 */
package com.dalveren.app.react.view.qrview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ScanPausedEvent extends Event<ScanPausedEvent> {
  public ScanPausedEvent(int viewId) {
    super(viewId);
  }

  private WritableMap serializeEventData() {
    return Arguments.createMap();
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
  }

  @Override
  public String getEventName() {
    return "onScanPaused";
  }
}
