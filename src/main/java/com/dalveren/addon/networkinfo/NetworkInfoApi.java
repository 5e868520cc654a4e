/*
 * Pushes network changes as JsonUtils payloads to a listener registered with a Context.
 */
package com.dalveren.addon.networkinfo;

import android.content.Context;

import com.dalveren.addon.common.JsonUtils;

public interface NetworkInfoApi {
  void observeNetwork(Context activity, NetworkInfoListener listener);

  public interface NetworkInfoListener {
    void onNetworkChanged(JsonUtils data);
  }
}
