package com.ixtefen.android.appkit.thread;

/**
 * A {@link SafeRunnable} that does nothing once cancelled; setting {@link #cancelled} back to
 * false arms it again.
 */
public abstract class CancellableTask extends SafeRunnable {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) {
            super.run();
        }
    }
}
