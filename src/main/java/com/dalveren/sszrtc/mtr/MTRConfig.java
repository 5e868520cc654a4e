/*
 * Immutable traceroute settings passed to native code through MTR.init: cycle count, maximum TTL,
 * and the probe interval and probe timeout in seconds. The two times are floats, so fractions of a
 * second can be given.
 */
package com.dalveren.sszrtc.mtr;

public final class MTRConfig {

  private final int mCycles;
  private final int mMaxTTL;
  private final float mProbeIntervalSec;
  private final float mProbeTimeoutSec;

  public MTRConfig(int cycles, int maxTTL, float probeIntervalSec, float probeTimeoutSec) {
    mCycles = cycles;
    mMaxTTL = maxTTL;
    mProbeIntervalSec = probeIntervalSec;
    mProbeTimeoutSec = probeTimeoutSec;
  }

  public int getCycles() {
    return mCycles;
  }

  public int getMaxTTL() {
    return mMaxTTL;
  }

  public float getProbeIntervalSec() {
    return mProbeIntervalSec;
  }

  public float getProbeTimeoutSec() {
    return mProbeTimeoutSec;
  }

  @Override
  public String toString() {
    // This text appears in the log line that MTR.init writes.
    return "MTRConfig{" +
        "mCycles=" + mCycles +
        ", mMaxTTL=" + mMaxTTL +
        ", mProbeIntervalSec=" + mProbeIntervalSec +
        ", mProbeTimeoutSec=" + mProbeTimeoutSec +
        '}';
  }
}
