/*
 * Estimates frames per second from a one-second window of timestamps: each onEnter call records a
 * frame time and drops times over 1000 ms old, and the window's size is the rate. onExit empties
 * the window. readData styles the count: 20 to 30 as mid, under 20 as low, above 30 as high.
 */
package com.dalveren.sz.mediasdk.mediautils.performance;

import android.os.SystemClock;

import java.util.LinkedList;

public class SSZMediaVideoFPSPerformance implements AppPerformanceManager.PerformanceObservable {
    private static LinkedList<Long> mListFrameTime = new LinkedList<>();
    private static final long FPS_DISTANCE = 1000L;

    @Override
    public String readData() {
        int fps = getFps();
        if (fps >= 20 && fps <= 30) {
            return AppPerformanceManager.setMidPerforamceType("" + fps);
        } else if (fps < 20) {
            return AppPerformanceManager.setLowPerforamceType("" + fps);
        } else {
            return AppPerformanceManager.setHighPerforamceType("" + fps);
        }
    }

    public static synchronized void onEnter() {
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the window.
        long now = SystemClock.elapsedRealtime();
        mListFrameTime.add(Long.valueOf(now));
        while (!mListFrameTime.isEmpty()) {
            Long frameTime = mListFrameTime.peek();
            // Times are added in order, so pruning stops at the first entry within 1000 ms.
            if (frameTime == null || now - frameTime.longValue() <= FPS_DISTANCE) {
                break;
            }
            mListFrameTime.pop();
        }
    }

    public static synchronized void onExit() {
        LinkedList<Long> linkedList = mListFrameTime;
        if (linkedList != null) {
            linkedList.clear();
        }
    }

    /**
     * Prunes before counting, so the rate falls when frames stop: after more than a second without
     * onEnter it returns 0.
     */
    public int getFps() {
        // Pruned here too, on the reading thread: the lock keeps it apart from onEnter/onExit.
        synchronized (SSZMediaVideoFPSPerformance.class) {
            long now = SystemClock.elapsedRealtime();
            while (!mListFrameTime.isEmpty()) {
                Long frameTime = mListFrameTime.peek();
                if (frameTime == null || now - frameTime.longValue() <= FPS_DISTANCE) {
                    break;
                }
                mListFrameTime.pop();
            }
            return mListFrameTime.size();
        }
    }
}
