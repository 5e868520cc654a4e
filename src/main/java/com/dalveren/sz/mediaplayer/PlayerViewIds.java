package com.dalveren.sz.mediaplayer;

import com.dalveren.co.R;

/**
 * The view ids the player layouts hold: the video player view's progress bar and the wrapper
 * view's container, thumbnail, cover, play icon and loading views.
 */
public final class PlayerViewIds {
    public static final int PROGRESS_BAR = R.id.sz_player_progress_bar;
    public static final int CONTAINER = R.id.sz_player_container;
    public static final int THUMBNAIL = R.id.sz_player_thumbnail;
    public static final int COVER = R.id.sz_player_cover;
    public static final int PLAY_ICON = R.id.sz_player_play_icon;
    public static final int LOADING = R.id.sz_player_loading;
}
