/*
 * Emits a named React Native device event for the holder's view once its React context exists and
 * its react tag is positive, reposting itself on the view every 300 ms until both hold. A payload
 * looks like {"reactTag":12}. If the view is gone the retries stop silently, and cancel stops any
 * pending retry.
 */
package com.dalveren.app.react.lifecycle;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.react.sdk.activity.lifecycle.IReactLifecycleManager;

public class ReactTagEventRunnable implements Runnable {
  private boolean cancelled;
  private final IReactLifecycleManager holder;
  private final String eventName;

  public ReactTagEventRunnable(IReactLifecycleManager holder, String eventName) {
    this.holder = holder;
    this.eventName = eventName;
    this.cancelled = false;
  }

  public void cancel() {
    this.cancelled = true;
  }

  @Override
  public void run() {
    // Cancel only affects runs that have not yet started, so an event already emitted stays
    // emitted.
    if (!cancelled) {
      ReactContext reactContext = holder.getReactContext();
      int reactTag = holder.getReactTag();

      if (reactContext != null && reactTag > 0) {
        JsonObject json = new JsonObject();
        json.addProperty("reactTag", reactTag);

        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, json.toString());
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
