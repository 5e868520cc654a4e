/*
 * Pairs a display source with its refresh period in timer ticks; the manager's task reads beans at
 * the same index as their lines, and period 0 keeps a line at its first reading.
 */
package com.dalveren.sz.mediasdk.mediautils.performance;

public class PerformanceBean {
    private AppPerformanceManager.PerformanceObservable mObservable;
    private int mPeriod;

    public PerformanceBean(int period, AppPerformanceManager.PerformanceObservable obs) {
        this.mPeriod = period;
        this.mObservable = obs;
    }

    public AppPerformanceManager.PerformanceObservable getObservable() {
        return this.mObservable;
    }

    public int getPeriod() {
        return this.mPeriod;
    }

    public void setPeriod(int period) {
        this.mPeriod = period;
    }
}
