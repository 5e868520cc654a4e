/*
 * Declares update checking as two calls: one asks for an update for a feature with an optional
 * strategy, and the other reports available-update details to a callback.
 */
package com.dalveren.addon.inappupdate;

import android.content.Context;

import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfoListener;
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateListener;

public interface InAppUpdateApi {
  void requestUpdate(String feature, Integer updateStrategy, TriggerInAppUpdateListener listener);

  void notifyResult(AvailableUpdateInfoListener callback);

  /**
   * Builds an instance bound to the given Context.
   */
  interface InAppUpdateFactory {
    InAppUpdateApi create(Context context);
  }
}
