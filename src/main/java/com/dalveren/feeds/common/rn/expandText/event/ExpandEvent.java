/*
 * Wraps one view's expand action as a React Native event named "ExpandEvent". On dispatch it sends
 * the view tag as "target" and the stored time as "time" to the JavaScript emitter, and does
 * nothing when the emitter is null.
 */
package com.dalveren.feeds.common.rn.expandText.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ExpandEvent extends Event<ExpandEvent> {


  private long time;

  public ExpandEvent(int viewId, long time) {
    super(viewId);
    this.time = time;
  }

  @Override
  public String getEventName() {
    return "ExpandEvent";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    if (rctEventEmitter != null) {
      WritableMap data = Arguments.createMap();

      data.putInt("target", getViewTag());
      // putInt takes an int, so the long is narrowed and only its low 32 bits reach JavaScript.
      data.putInt("time", (int) this.time);
      rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }
  }
}
