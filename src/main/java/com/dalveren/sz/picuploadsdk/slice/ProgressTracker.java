/*
 * Sums byte counts reported by upload workers and passes the running total, capped at the total
 * size, to an UploadListener.
 */
package com.dalveren.sz.picuploadsdk.slice;

import com.dalveren.sz.picuploadsdk.ussupload.UploadListener;

import java.util.concurrent.atomic.AtomicLong;

/**
 * progress callback helper
 */
public class ProgressTracker {
    private UploadListener listener;
    private AtomicLong transferred; // atomic operation
    private long totalSize;

    public ProgressTracker(long size, UploadListener listener) {
        this.listener = listener;
        totalSize = size;
        transferred = new AtomicLong();
    }

    /**
     * Being synchronized, each add and its listener call finish together, so totals are reported
     * in increasing order. With a total of 100, increments of 60 and then 50 report 60 and then
     * 100.
     */
    public synchronized void addProgress(long increment) {
        long current = transferred.addAndGet(increment);
        // never report more than the total size
        if(current <= totalSize) {
            listener.onProgress(current, totalSize);
        }else{
            listener.onProgress(totalSize, totalSize);
        }

    }
}
