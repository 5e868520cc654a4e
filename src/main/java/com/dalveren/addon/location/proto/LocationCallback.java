/*
 * Receives location results: coordinates, then a completion signal, or an integer error code.
 */
package com.dalveren.addon.location.proto;

public interface LocationCallback {
  void onLocation(double lat, double lng);
  void onComplete();
  void onError(int code);
}
