/*
 * Immutable record of one traceroute probe: its cycle, SN and TTL, departure and timeout times,
 * and the reply object tied to it. Each time is held as two longs, a seconds part and a
 * microseconds part. MTRObserver callbacks receive it as their request argument.
 */
package com.dalveren.sszrtc.mtr;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public final class MTRProbe {

  private final MTRProbeReply mReply;
  private final long mTimeoutTimeSec;
  private final long mTimeoutTimeUsec;
  private final long mDepartureTimeSec;
  private final long mDepartureTimeUsec;
  private final int mCycle;
  private final int mSN;
  private final int mTTL;

  // Parameter names keep the field prefix, and each one is assigned to the same-named field.
  public MTRProbe(MTRProbeReply mReply, long mTimeoutTimeSec, long mTimeoutTimeUsec,
      long mDepartureTimeSec, long mDepartureTimeUsec, int mCycle, int mSN, int mTTL) {
    this.mReply = mReply;
    this.mTimeoutTimeSec = mTimeoutTimeSec;
    this.mTimeoutTimeUsec = mTimeoutTimeUsec;
    this.mDepartureTimeSec = mDepartureTimeSec;
    this.mDepartureTimeUsec = mDepartureTimeUsec;
    this.mCycle = mCycle;
    this.mSN = mSN;
    this.mTTL = mTTL;
  }

  public int getCycle() {
    return mCycle;
  }

  public long getDepartureTimeSec() {
    return mDepartureTimeSec;
  }

  public long getDepartureTimeUsec() {
    return mDepartureTimeUsec;
  }

  public MTRProbeReply getReply() {
    return mReply;
  }

  public int getSN() {
    return mSN;
  }

  public int getTTL() {
    return mTTL;
  }

  public long getTimeoutTimeSec() {
    return mTimeoutTimeSec;
  }

  public long getTimeoutTimeUsec() {
    return mTimeoutTimeUsec;
  }

  @Override
  public String toString() {
    // The nested reply is printed through MTRProbeReply.toString, or as null when absent.
    return "MTRProbe{" +
        "mReply=" + mReply +
        ", mTimeoutTimeSec=" + mTimeoutTimeSec +
        ", mTimeoutTimeUsec=" + mTimeoutTimeUsec +
        ", mDepartureTimeSec=" + mDepartureTimeSec +
        ", mDepartureTimeUsec=" + mDepartureTimeUsec +
        ", mCycle=" + mCycle +
        ", mSN=" + mSN +
        ", mTTL=" + mTTL +
        '}';
  }
}
