package com.dalveren.feeds.common;

import com.dalveren.co.R;

/**
 * Drawable of the feeds text views: the icon put before a text segment of type 3.
 */
public final class FeedsCommonDrawableIds {
    public static final int resId = R.drawable.feeds_common_segment_icon;

    private FeedsCommonDrawableIds() {
    }
}
