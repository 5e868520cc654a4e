/*
 * ViewPager whose swiping can be turned off. When disabled, it neither intercepts nor handles
 * touches and returns false, so child views still receive them while page drags do nothing.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollControlViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * Takes effect on the next touch event; programmatic page changes are not affected.
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }
}
