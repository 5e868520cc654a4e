/*
 * A Runnable that calls onTimeout when run, unless cancel was called first; cancelling is
 * permanent.
 */
package com.ixtefen.oktcp.internal;

abstract class CancellableTask implements Runnable {
    private boolean cancelled;
    public abstract void onTimeout();

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) {
            onTimeout();
        }
    }
}
