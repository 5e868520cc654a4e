package com.dalveren.sz.player.business.listeners;

import androidx.lifecycle.Lifecycle;

/**
 * Stand-in for the business video player's listener (part of the native editor/player engine's
 * business layer, not served): what a page hears of its player. Sizes in pixels, times in ms.
 */
public interface BusinessPlayerListener {
    /** The video's size and rotation as the engine reports it. */
    void onVideoSizeChanged(int width, int height, int extra);

    void onProgress(long curMs, long durationMs);

    void onCompletion();

    void onStart();

    /** The page's lifecycle state, as the player follows it. */
    void onPlayStateChanged(Lifecycle.State playerState);

    /** The size the video is shown at (the rotation applied). */
    void onSizeChanged(int width, int height);

    void onPrepared();
}
