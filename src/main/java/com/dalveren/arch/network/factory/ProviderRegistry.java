/*
 * Stores and looks up HostResolution entries by a string host-provider key.
 */
package com.dalveren.arch.network.factory;

public interface ProviderRegistry {

  void registerProvider(String hostProviderKey, HostResolution hostResolution);

  HostResolution getProvider(String hostProviderKey);
}
