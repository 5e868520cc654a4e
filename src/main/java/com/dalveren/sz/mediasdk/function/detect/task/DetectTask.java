package com.dalveren.sz.mediasdk.function.detect.task;

/**
 * Handle for one detection task: cancel it or query its state.
 */
public interface DetectTask {
    void cancel();

    boolean isCanceled();

    boolean isDone();

    boolean isRunning();
}
