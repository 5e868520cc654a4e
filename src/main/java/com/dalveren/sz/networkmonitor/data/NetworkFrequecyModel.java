package com.dalveren.sz.networkmonitor.data;

/**
 * When the network checks run: the timer interval, the least time between two checks (both in
 * ms), the probes per hop of an mtr, and when the last check ran.
 */
public class NetworkFrequecyModel {
    private long timeInterval;
    private long minTimeInterval;
    private int mtrCount;
    private long lastModifyTime;

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public long getMinTimeInterval() {
        return minTimeInterval;
    }

    public void setMinTimeInterval(long minTimeInterval) {
        this.minTimeInterval = minTimeInterval;
    }

    public int getMtrCount() {
        return mtrCount;
    }

    public void setMtrCount(int mtrCount) {
        this.mtrCount = mtrCount;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    @Override
    public String toString() {
        return "NetworkFrequecyModel{timeInterval=" + timeInterval + ", minTimeInterval=" + minTimeInterval
                + ", mtrCount=" + mtrCount + ", lastModifyTime=" + lastModifyTime + '}';
    }
}
