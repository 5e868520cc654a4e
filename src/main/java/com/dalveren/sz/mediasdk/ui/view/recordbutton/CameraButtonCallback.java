package com.dalveren.sz.mediasdk.ui.view.recordbutton;

/**
 * What the record button asks and tells the take page. {@code byTap}: the record was started with a
 * tap (it runs until the next tap or the limit) rather than held; {@code segmentMode}: the button
 * records in segments (mode 3).
 */
public interface CameraButtonCallback {

    /** A record starts now. */
    void onRecordStart(boolean byTap, boolean segmentMode);

    /**
     * The record ends; {@code ignoreMinDuration}: a take that stays below the minimum is dropped
     * (single takes) instead of kept for more segments.
     */
    void onRecordStop(boolean byTap, boolean segmentMode, boolean ignoreMinDuration);

    /** A held record was interrupted (the touch was taken away) before it ended normally. */
    void onRecordRelease();

    /** A press came while nothing more can be recorded (the length limit is reached). */
    void onRecordBlocked();

    /** Asked on a press before recording; false keeps the button idle. {@code tabIndex} is the button's mode. */
    boolean checkCanRecord(int tabIndex);

    /** A tap in photo mode; the photo tab is -1. */
    void onCaptureRequested(int tabIndex);
}
