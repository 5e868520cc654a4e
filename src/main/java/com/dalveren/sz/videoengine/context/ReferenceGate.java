/*
 * Counts in-flight operations so that a caller can wait, for up to two seconds, until all of them
 * have ended.
 */
package com.dalveren.sz.videoengine.context;

public class ReferenceGate {
    private final Object lock = new Object();
    private volatile int activeCount = 0;

    public synchronized void acquire() {
        ++activeCount;
    }

    public synchronized void release() {
        --activeCount;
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
                    // The loop waits again for whatever time is left after an early wakeup: if
                    // woken at 500 ms with work still active, it waits about 1500 ms more.
                    long deadline = System.currentTimeMillis() + 2000;
                    long remaining = 2000;
                    while (activeCount > 0 && remaining > 0) {
                        lock.wait(remaining);
                        remaining = deadline - System.currentTimeMillis();
                    }
                } catch (InterruptedException err) {
                    err.printStackTrace();
                }
            }
        }
    }
}
