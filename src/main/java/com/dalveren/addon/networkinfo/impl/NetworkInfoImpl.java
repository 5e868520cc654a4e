package com.dalveren.addon.networkinfo.impl;

import com.dalveren.addon.networkinfo.NetworkInfoBridge;

/**
 * Bridge backed by its own NetworkInfoProviderImpl for each instance.
 */
public final class NetworkInfoImpl extends NetworkInfoBridge {
  public NetworkInfoImpl() {
    // Synthetic default-argument constructor: mask 1 leaves the first parameter at its default
    super(new NetworkInfoProviderImpl(null, 1, null));
  }
}
