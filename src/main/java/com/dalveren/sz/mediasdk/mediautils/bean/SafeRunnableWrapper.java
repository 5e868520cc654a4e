package com.dalveren.sz.mediasdk.mediautils.bean;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/**
 * Runs a task on a shared thread so that a failure in it is logged instead of killing the thread.
 */
public class SafeRunnableWrapper implements Runnable {
    private final Runnable runnable;

    public SafeRunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable == null) {
            return;
        }
        try {
            runnable.run();
        } catch (Throwable t) {
            MediaLog.e(t, "SafeRunnableWrapper: task failed");
        }
    }
}
