/*
 * Tells JavaScript, through the didReceiveScreenInStackEvent device event, whether the holder's
 * screen is shown or hidden in the stack. It waits for a React context and a positive react tag by
 * reposting itself on the view every 300 ms. Retries stop when cancelled or when the holder has no
 * view.
 */
package com.dalveren.app.react.lifecycle;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.react.sdk.activity.lifecycle.IReactLifecycleManager;

public class ScreenInStackEventRunnable implements Runnable {

  private final boolean show;
  private final IReactLifecycleManager holder;
  private boolean cancelled;

  public ScreenInStackEventRunnable(IReactLifecycleManager holder, boolean show) {
    this.holder = holder;
    this.show = show;
    this.cancelled = false;
  }

  public void cancel() {
    this.cancelled = true;
  }

  @Override
  public void run() {
    if (!cancelled) {
      ReactContext reactContext = holder.getReactContext();
      int reactTag = holder.getReactTag();

      if (reactContext != null && reactTag > 0) {
        JsonObject json = new JsonObject();
        json.addProperty("reactTag", reactTag);
        // The flag is sent as a number, so show true with tag 7 becomes {"reactTag":7,"show":1}.
        json.addProperty("show", show ? 1 : 0);

        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("didReceiveScreenInStackEvent", json.toString());
      } else {
        // re-check after some latency
        View viewRef = holder.getViewRef();
        if (viewRef != null) {
          viewRef.postDelayed(this, 300);
        }
      }
    }
  }
}
