/*
 * Sends the didReceiveTabViewEvent device event naming a tab and whether it is shown. It does so
 * only after markReady has been called and the page has a React context and a positive react tag.
 * Until all three hold it reposts itself on the page's view every 300 ms, so a runnable never
 * marked ready keeps polling while the view exists and it is not cancelled.
 */
package com.dalveren.app.react.lifecycle;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.react.sdk.activity.lifecycle.IReactLifecycleManager;

public class TabViewEventRunnable implements Runnable {

  private final boolean show;
  private final String tabName;
  private final IReactLifecycleManager page;
  private boolean cancelled;
  private boolean ready = false;

  public TabViewEventRunnable(
      IReactLifecycleManager page, String tabName, boolean show) {
    this.page = page;
    this.show = show;
    this.tabName = tabName;
    this.cancelled = false;
  }

  public void markReady() {
    ready = true;
  }

  public void cancel() {
    this.cancelled = true;
  }

  @Override
  public void run() {
    if (!cancelled) {
      ReactContext reactContext = page.getReactContext();
      int reactTag = page.getReactTag();

      if (reactContext != null && reactTag > 0 && ready) {
        JsonObject json = new JsonObject();
        json.addProperty("reactTag", reactTag);
        json.addProperty("show", show ? 1 : 0);
        // Example payload for a hidden tab: {"reactTag":5,"show":0,"tabName":"home"}.
        json.addProperty("tabName", tabName);

        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("didReceiveTabViewEvent", json.toString());
      } else {
        // re-check after some latency
        View viewRef = page.getViewRef();
        if (viewRef != null) {
          viewRef.postDelayed(this, 300);
        }
      }
    }
  }
}
