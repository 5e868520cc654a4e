/*
 * Static one-per-second trigger throttle, plus a settable static canOpenJob flag.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.view;

/**
 * 通过时间间隔限制是否可以触发
 */
public class TriggerHelper {
    public static long lastTriggerTimeMillis = 0;
    public static boolean canOpenJob = true;

    public static boolean canOpenJob() {
        return canOpenJob;
    }

    public static void setCanOpenJob(boolean canOpenJob) {
        TriggerHelper.canOpenJob = canOpenJob;
    }

    public static boolean canTrigger() {
        // Every call restarts the window, even a rejected one: calls at t, t+600 and t+1200 ms
        // pass, fail, fail. Math.abs lets a backward clock jump still pass.
        boolean trigger = Math.abs(System.currentTimeMillis() - lastTriggerTimeMillis) >= 1000;
        lastTriggerTimeMillis = System.currentTimeMillis();
        return trigger;
    }
}
