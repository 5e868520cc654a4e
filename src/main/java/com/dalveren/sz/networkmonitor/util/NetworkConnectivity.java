/*
 * Reports whether a network is available by asking the shared status checker for a nonzero
 * connection code.
 */
package com.dalveren.sz.networkmonitor.util;

public class NetworkConnectivity {
  public static boolean isNetworkAvailable() {
    return NetworkStatusChecker.getInstance().isConnected();
  }
}
