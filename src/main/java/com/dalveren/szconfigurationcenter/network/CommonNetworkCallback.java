package com.dalveren.szconfigurationcenter.network;

/**
 * Receives the body of a configuration request (null when there was none) and whether the server
 * answered with success.
 */
public interface CommonNetworkCallback {
  void onResponse(String value, boolean isSuccessful);
}
