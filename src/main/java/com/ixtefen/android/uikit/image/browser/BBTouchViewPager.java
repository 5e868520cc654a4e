package com.ixtefen.android.uikit.image.browser;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager of the image browser. Whether a drag pans a zoomed page or turns the page is decided
 * by canScroll, which ImagePager overrides.
 */
public class BBTouchViewPager extends ViewPager {

    /** Hears page scrolls and selections of the image browser. */
    public interface TouchScrollListener extends OnPageChangeListener {
    }

    public BBTouchViewPager(Context context) {
        super(context);
    }

    public BBTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
