package com.dalveren.addon.location.impl.proto;

/**
 * Told whether the location prompt appeared (the user was sent on to turn location on).
 */
public interface LocationProviderCallback {
  void onResult(boolean hasPromptAppeared);
}
