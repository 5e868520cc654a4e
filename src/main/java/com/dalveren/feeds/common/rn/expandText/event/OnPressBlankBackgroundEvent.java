/*
 * A React Native event named "OnPressBlankBackground" for one view tag, sent with no data. Only
 * the view tag and the event name identify it; nothing happens when the emitter is null.
 */
package com.dalveren.feeds.common.rn.expandText.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class OnPressBlankBackgroundEvent extends Event<OnPressBlankBackgroundEvent> {

  public OnPressBlankBackgroundEvent(int viewId) {
    super(viewId);
  }

  @Override
  public String getEventName() {
    return "OnPressBlankBackground";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    if (rctEventEmitter != null) {
      WritableMap data = Arguments.createMap();

      rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }
  }
}
