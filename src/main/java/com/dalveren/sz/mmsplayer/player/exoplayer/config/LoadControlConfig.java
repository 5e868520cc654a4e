package com.dalveren.sz.mmsplayer.player.exoplayer.config;

import com.google.android.exoplayer2.DefaultLoadControl;

/**
 * The load control every pooled player is built with ({@code PlayerUtils.createPlayer}). The tree
 * names no buffer sizes of its own for these players, so they are ExoPlayer's defaults.
 */
public class LoadControlConfig extends DefaultLoadControl {
}
