package com.dalveren.feedcommon;

import com.dalveren.co.R;

/**
 * Style ids of the feed widgets: the player progress bar's theme (track, thumb, 1000 steps).
 */
public final class FeedCommonStringIds {
    public static final int smooth_seek_bar = R.style.smooth_seek_bar;

    private FeedCommonStringIds() {
    }
}
