package com.dalveren.feedcommon;

import com.dalveren.co.R;

/**
 * Colour ids of the feed widgets (the player progress bar's track while the bar is not highlighted).
 */
public final class FeedCommonResIds {
    public static final int mms_progress_bar = R.color.mms_progress_bar;

    private FeedCommonResIds() {
    }
}
