package com.dalveren.sz.videoengine.context;

/**
 * Counts active operations so a caller can wait up to 2 seconds for the count to reach zero.
 */
public class ReferenceGate {
    private final Object lock = new Object();
    private volatile int activeCount = 0;

    public void acquire() {
        ++activeCount;
    }

    public synchronized void release() {
        --activeCount;
        // Wakes one waiter in awaitIdle when the last operation ends.
        if (activeCount == 0) {
            synchronized (lock) {
                lock.notify();
            }
        }
    }

    public void awaitIdle() {
        if (activeCount > 0) {
            synchronized (lock) {
                try {
                    // Returns after 2000 ms at most, whether or not release signals.
                    lock.wait(2000);
                } catch (InterruptedException err) {
                    err.printStackTrace();
                }
            }
        }
    }
}
