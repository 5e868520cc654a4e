package com.dalveren.sz.player.base;

import android.os.Bundle;

/**
 * What a video view asks of the player it drives: prepare, play, pause, seek, loop, release, and
 * the engine's events (3901 prepared, 3911 play state with KEY_ISPLAYING, 2006 end).
 */
public interface IMediaPlayer {
    interface OnPlayEventListener {
        void onPlayEvent(int event, Bundle argument);
    }

    void setOnPlayEventListener(OnPlayEventListener listener);

    void prepareAsync();

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(long positionMs, boolean accurate);

    long getCurrentPosition();

    long getDuration();

    void setLooping(boolean looping);

    void release();
}
