package com.dalveren.sz.mediasdk.ui.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The music panel's pager: as tall as its tallest page, and turned only through its tabs
 * (setCurrentItem), never by a swipe, so the pages' own lists and seek bars keep their drags.
 */
public class WrapContentNoScrollViewPager extends WrapContentHeightViewPager {

    public WrapContentNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
