package com.dalveren.sz.mediasdk.sticker.framwork.common.utils;

import android.content.res.Resources;

public final class GestureUtils {

    /**
     * Platform default touch slop (ViewConfiguration), in dp.
     */
    private static final float CLICK_SLOP_DP = 8f;

    private GestureUtils() {
    }

    /**
     * A touch is a click while the finger stays within the touch slop of where it went down and
     * lifts or is checked before maxDuration milliseconds have passed.
     */
    public static boolean isClick(float downX, float downY, float x, float y, long downTime, long eventTime,
            long maxDuration) {
        float slop = CLICK_SLOP_DP * Resources.getSystem().getDisplayMetrics().density;
        double distance = Math.hypot(x - downX, y - downY);
        return distance <= slop && eventTime - downTime < maxDuration;
    }
}
