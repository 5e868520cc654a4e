package com.dalveren.sz.sspplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.sz.player.base.IMediaPlayer;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;

/**
 * Stand-in for the SSP media player (the native editor/player engine, not served). It decodes
 * and draws nothing: it plays the timeline as a clock on the main thread, from the position
 * last sought to the timeline's duration, and tells its listener the engine's events: 3901 when
 * prepared, 3911 when playing starts or stops (KEY_ISPLAYING), 2006 at the end (then it loops or
 * stops). Pausing the screen or losing the window's focus holds the clock; getting them back lets
 * it run on if it ran before.
 */
public class SSPMediaPlayer implements IMediaPlayer {

    public static final int EVENT_PREPARED = 3901;
    public static final int EVENT_PLAY_STATE = 3911;
    public static final int EVENT_COMPLETED = 2006;
    public static final String KEY_ISPLAYING = "KEY_ISPLAYING";

    private static final long TICK_MS = 20L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SSPPlayerController playerController = new SSPPlayerController(this);
    private SSPEditorTimeline timeline = new SSPEditorTimeline();
    private OnPlayEventListener listener;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean held;
    private boolean playingBeforeHold;
    private long basePositionMs;
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long duration = getDuration();
            if (getCurrentPosition() >= duration) {
                if (looping && duration > 0) {
                    basePositionMs = 0;
                    startedAt = SystemClock.uptimeMillis();
                    dispatch(EVENT_COMPLETED, null);
                } else {
                    basePositionMs = duration;
                    setPlaying(false);
                    dispatch(EVENT_COMPLETED, null);
                    return;
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    @Override
    public void setOnPlayEventListener(OnPlayEventListener listener) {
        this.listener = listener;
    }

    public void updateTimeline(SSPEditorTimeline timeline) {
        this.timeline = timeline == null ? new SSPEditorTimeline() : timeline;
        long duration = getDuration();
        if (basePositionMs > duration) {
            basePositionMs = duration;
        }
    }

    public SSPEditorTimeline getTimeline() {
        return timeline;
    }

    @Override
    public void prepareAsync() {
        handler.post(() -> {
            prepared = true;
            dispatch(EVENT_PREPARED, null);
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Ready to pause once prepared: before that there is no playback to hold. */
    public boolean isReadyToPause() {
        return prepared;
    }

    @Override
    public void start() {
        if (held) {
            playingBeforeHold = true;
            return;
        }
        if (getCurrentPosition() >= getDuration()) {
            basePositionMs = 0;
        }
        setPlaying(true);
    }

    @Override
    public void pause() {
        playingBeforeHold = false;
        setPlaying(false);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** Every seek is exact here (no key frames). */
    @Override
    public void seekTo(long positionMs, boolean accurate) {
        seekTo(positionMs);
    }

    public void seekTo(long positionMs) {
        basePositionMs = Math.max(0, Math.min(positionMs, getDuration()));
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public long getCurrentPosition() {
        long position = playing ? basePositionMs + SystemClock.uptimeMillis() - startedAt : basePositionMs;
        return Math.min(position, getDuration());
    }

    @Override
    public long getDuration() {
        return Math.round(timeline.duration() * 1000);
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public SSPPlayerController getPlayerController() {
        return playerController;
    }

    public void onPause() {
        hold(true);
    }

    public void onResume() {
        hold(false);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        hold(!hasFocus);
    }

    @Override
    public void release() {
        setPlaying(false);
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        listener = null;
    }

    private void hold(boolean hold) {
        if (hold == held) {
            return;
        }
        if (hold) {
            playingBeforeHold = playing;
            setPlaying(false);
            held = true;
        } else {
            held = false;
            if (playingBeforeHold) {
                setPlaying(true);
            }
        }
    }

    private void setPlaying(boolean play) {
        if (play == playing) {
            return;
        }
        if (play) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
            handler.postDelayed(tick, TICK_MS);
        } else {
            basePositionMs = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(tick);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_ISPLAYING, play);
        dispatch(EVENT_PLAY_STATE, bundle);
    }

    private void dispatch(int event, Bundle argument) {
        OnPlayEventListener current = listener;
        if (current != null) {
            current.onPlayEvent(event, argument);
        }
    }
}
