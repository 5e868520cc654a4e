/*
 * Declares one method that returns the current network type as an int.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

public interface NetworkTypeProvider {

  /**
   * 获取网络类型
   */
  int getNetworkType();
}
