/*
 * Carries a finished scan's text from a native view to JavaScript. The constructor records the
 * view id and the result string, and dispatch sends them as a one-entry map keyed "output" under
 * the event name onScanComplete, addressed to that view's tag.
 */
package com.dalveren.app.react.view.qrview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ScanCompleteEvent extends Event<ScanCompleteEvent> {
  private final String output;

  public ScanCompleteEvent(int viewId, String output) {
    super(viewId);
    this.output = output;
  }

  private WritableMap serializeEventData() {
    WritableMap eventData = Arguments.createMap();
    eventData.putString("output", output);
    return eventData;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
  }

  @Override
  public String getEventName() {
    return "onScanComplete";
  }
}
