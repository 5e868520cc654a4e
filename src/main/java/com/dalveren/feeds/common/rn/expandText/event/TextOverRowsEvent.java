/*
 * Reports to JavaScript, under the name "TextOverRowsEvent", whether a view's text exceeds its
 * rows, along with a time and a length. It also carries an array of rendered clickable items,
 * which the caller fills in after construction. On dispatch all of these fields go into one map
 * keyed by the view tag.
 */
package com.dalveren.feeds.common.rn.expandText.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class TextOverRowsEvent extends Event<ExpandEvent> {

  private boolean textOverRows;
  private long time;
  private int length;
  /**
   * The constructor does not set this field, so the caller must assign it before dispatch;
   * otherwise the "renderedClickableItems" entry receives null.
   */
  public WritableArray renderedClickableItems;

  public TextOverRowsEvent(int viewId, boolean textOverRows, long time, int length) {
    super(viewId);
    this.time = time;
    this.textOverRows = textOverRows;
    this.length = length;
  }

  @Override
  public String getEventName() {
    return "TextOverRowsEvent";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    if (rctEventEmitter != null) {
      WritableMap data = Arguments.createMap();
      data.putInt("target", getViewTag());
      data.putBoolean("isTextOverRows", this.textOverRows);
      // The long time is narrowed for putInt, so only its low 32 bits are sent.
      data.putInt("time", (int) this.time);
      data.putInt("length", this.length);
      data.putArray("renderedClickableItems", this.renderedClickableItems);
      rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }
  }
}
