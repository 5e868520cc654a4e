package com.dalveren.sz.mediasdk.sticker.framwork.common.utils;

import android.content.res.Resources;
import android.graphics.Rect;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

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

    /**
     * A press counts as long once it has lasted maxDuration milliseconds, wherever the finger went.
     */
    public static boolean isLongPress(float downX, float downY, float x, float y, long downTime, long eventTime,
            long maxDuration) {
        return eventTime - downTime >= maxDuration;
    }

    /**
     * The sticker's unrotated bounds in screen pixels: its pivot within the container, offset by
     * the container's left and top margins, sized by its measured size times its scale. Without
     * the status bar in the UI the screen coordinates sit statusBarHeight lower. Example: pivot
     * (0.5, 0.5) in a 1000x800 container at margins (40, 100), 200x100 at scale 1, gives (440, 450,
     * 640, 550).
     */
    public static Rect getStickerRect(StickerVm sticker, boolean useStatusBar, int statusBarHeight) {
        float centerX = sticker.halfUiWidth + sticker.pivotXPos * sticker.containerWidth;
        float centerY = sticker.halfUiHeight + sticker.pivotYPos * sticker.containerHeight
                + (useStatusBar ? 0 : statusBarHeight);
        float halfWidth = sticker.measuredWidth * sticker.scale / 2f;
        float halfHeight = sticker.measuredHeight * sticker.scale / 2f;
        return new Rect(Math.round(centerX - halfWidth), Math.round(centerY - halfHeight),
                Math.round(centerX + halfWidth), Math.round(centerY + halfHeight));
    }

    /**
     * Whether (x, y) lies in rect turned clockwise by angle degrees about its centre: the point is
     * turned back by the angle and tested against the unturned rect.
     */
    public static boolean isPointInRect(int x, int y, Rect rect, int angle) {
        double radians = Math.toRadians(-angle);
        float cx = rect.exactCenterX();
        float cy = rect.exactCenterY();
        double dx = x - cx;
        double dy = y - cy;
        double px = cx + dx * Math.cos(radians) - dy * Math.sin(radians);
        double py = cy + dx * Math.sin(radians) + dy * Math.cos(radians);
        return px >= rect.left && px < rect.right && py >= rect.top && py < rect.bottom;
    }
}
