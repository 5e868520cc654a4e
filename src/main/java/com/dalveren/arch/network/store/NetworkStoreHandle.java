/*
 * Holds two switches, one for HTTP and one for TCP, each exposing enable, disable and query
 * methods.
 */
package com.dalveren.arch.network.store;

public interface NetworkStoreHandle {

  void enableShopeeNetworkHttp();

  void disableShopeeNetworkHttp();

  boolean shouldUseShopeeNetworkHttp();

  void enableShopeeNetworkTcp();

  void disableShopeeNetworkTcp();

  boolean shouldUseShopeeNetworkTcp();
}
