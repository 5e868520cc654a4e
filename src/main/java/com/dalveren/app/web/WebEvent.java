/*
 * An event-bus event that carries a callback id and a web page view id.
 */
package com.dalveren.app.web;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;

public class WebEvent extends EventBusEvent {
  public String callbackId;
  public String webPageViewId;
}
