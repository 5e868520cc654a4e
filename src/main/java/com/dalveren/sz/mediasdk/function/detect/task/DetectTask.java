package com.dalveren.sz.mediasdk.function.detect.task;

/**
 * Handle for one detection task: cancel it or query its state.
 */
public interface DetectTask {
    void cancel();

    boolean isCanceled();

    boolean isDone();

    boolean isRunning();

    /** A person was found in the media. */
    boolean isDetected();

    /** The best hit's confidence as the reports carry it ("0" when nothing was found). */
    String getDetectResult();
}
