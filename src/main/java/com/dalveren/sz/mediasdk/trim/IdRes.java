package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.R;

/**
 * View ids of the trim views' layouts (res/layout/media_sdk_trim_*.xml).
 */
public final class IdRes {
    public static final int loading_text = R.id.trimLoadingText;
    public static final int loading_dot_1 = R.id.trimLoadingDot1;
    public static final int loading_dot_2 = R.id.trimLoadingDot2;
    public static final int loading_dot_3 = R.id.trimLoadingDot3;

    public static final int tvNext = R.id.tvNext;
    public static final int ivClose = R.id.ivClose;
    public static final int ivDone = R.id.ivDone;
    public static final int tvTitle = R.id.tvTitle;
    private IdRes() {
    }
    public static final int thumbContainer = R.id.thumbContainer;
    public static final int seekBarContainer = R.id.seekBarContainer;
    public static final int timeText = R.id.timeText;
    public static final int leftPadding = R.id.leftPadding;
    public static final int rightPadding = R.id.rightPadding;
    public static final int brMenuLayout = R.id.brMenuLayout;
    public static final int brButton = R.id.brButton;
    public static final int highlightView = R.id.highlightView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int cropLayout = R.id.crop_layout;
    public static final int topView = R.id.toolbar_top;
    public static final int playerView = R.id.trim_video_player_view;
    public static final int frameView = R.id.bottom_layout;
}
