/*
 * Immutable holder of a single app CPU usage value, set once in the constructor and exposed by its
 * getter.
 */
package com.dalveren.sszrtc.monitor.stats;

public final class RtcStats {

  // 当前 APP 的 CPU 占用率。
  private final float mAppCpuUsage;

  public RtcStats(float appCpuUsage) {
    mAppCpuUsage = appCpuUsage;
  }

  public float getAppCpuUsage() {
    return mAppCpuUsage;
  }

  @Override
  public String toString() {
    return "RtcStats{" +
        "mAppCpuUsage=" + mAppCpuUsage +
        '}';
  }
}
