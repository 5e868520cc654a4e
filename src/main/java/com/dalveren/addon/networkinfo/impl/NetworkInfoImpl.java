/*
 * Wires a NetworkInfoProviderImpl into the NetworkInfoBridge base.
 */
package com.dalveren.addon.networkinfo.impl;

import com.dalveren.addon.networkinfo.NetworkInfoBridge;

public final class NetworkInfoImpl extends NetworkInfoBridge {
  public NetworkInfoImpl() {
    super(new NetworkInfoProviderImpl());
  }
}
