package com.ixtefen.android.appkit.thread;

import com.ixtefen.android.appkit.logging.Logger2;

/**
 * A runnable whose failure is logged instead of taking down the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {

    protected abstract void execute();

    @Override
    public void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            Logger2.logException(e);
        }
    }
}
