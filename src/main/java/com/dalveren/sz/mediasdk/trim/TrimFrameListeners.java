/*
 * Gives fixed answers for the frame strip's three check callbacks: the restart check always
 * returns true, and the time-text and range-limit checks always return false. Each ignores its
 * arguments, including the listener passed in.
 */
package com.dalveren.sz.mediasdk.trim;

public final class TrimFrameListeners {

    public static boolean onRestartCheck(MediaTrimFrameView.FrameViewListener l) {
        return true;
    }

    public static boolean onFileCheck(MediaTrimFrameView.FrameViewListener l, String timeText,
                                      long progressMs, boolean paused) {
        return false;
    }

    public static boolean onRangeChangeCheck(MediaTrimFrameView.FrameViewListener l,
                                             long leftTimeMs, long rightTimeMs,
                                             boolean fromUser, boolean paused,
                                             RangeSeekBarView.Thumb thumbType) {
        return false;
    }
}
