/*
 * Scroller that shortens page scrolls shortly after a given start time and otherwise uses one
 * configurable duration.
 */
package com.dalveren.sz.mediasdk.ui.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 开始时快速滑动
 */
public class FixedDurationScroller extends Scroller {
    /**
     * 滑动所需时间
     */
    private int duration = 1500;
    /**
     * 起始时间
     */
    private long startTime;

    /**
     * startTime must be a System.currentTimeMillis value, since startScroll compares it against
     * that clock.
     */
    FixedDurationScroller(Context context, Interpolator interpolator, long startTime) {
        super(context, interpolator);
        this.startTime = startTime;

    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Within 2000 ms of startTime the requested duration is halved, e.g. 600 becomes 300 ms;
        // after that this.duration (default 1500) replaces it.
        super.startScroll(startX, startY, dx, dy, System.currentTimeMillis() - startTime > 2000 ? this.duration : duration / 2);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
