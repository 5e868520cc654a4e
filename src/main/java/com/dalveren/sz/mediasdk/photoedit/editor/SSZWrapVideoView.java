package com.dalveren.sz.mediasdk.photoedit.editor;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.sz.mediaplayer.MediaPlayerFacade;
import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;
import com.dalveren.sz.mediaplayer.contracts.PlayerCallback;
import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;

/**
 * Wraps the media player's video view and a {@link MediaPlayerFacade} into one view that plays a
 * local file for the edit and preview pages. It keeps the playback state ({@link #getCurrentState}:
 * 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed) and the position the player
 * last reported, and passes completion, progress and size changes to its {@link VideoEventListener}.
 * The player's events: 3901 ready, 2004 playing, 2005 progress, 2006 end, 2009 video size.
 */
public class SSZWrapVideoView extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private final SSZMediaVideoPlayerView videoView;
    private MediaPlayerFacade player;
    private VideoEventListener videoEventListener;
    private String videoPath;
    private boolean autoPlay;
    private boolean autoReplay;
    private int seekWhenPrepared;
    private int currentPosition;
    private int state = STATE_IDLE;
    private float volume = 1f;

    public SSZWrapVideoView(Context context) {
        this(context, null);
    }

    public SSZWrapVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZWrapVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new SSZMediaVideoPlayerView(context, null);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private final PlayerCallback playerCallback = new PlayerCallback() {
        @Override
        public void onStatus(MediaPlayerApi api, Bundle status) {
        }

        @Override
        public void onEvent(MediaPlayerApi api, int eventId, Bundle extra) {
            onPlayerEvent(eventId, extra);
        }
    };

    void onPlayerEvent(int eventId, Bundle extra) {
        switch (eventId) {
            case 3901:
                state = STATE_PREPARED;
                if (seekWhenPrepared > 0) {
                    seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (autoPlay) {
                    start();
                } else if (player != null) {
                    player.pause();
                    state = STATE_PAUSED;
                }
                break;
            case 2004:
                state = STATE_PLAYING;
                break;
            case 2005:
                if (extra != null) {
                    currentPosition = extra.getInt("EVT_PLAY_PROGRESS_MS");
                }
                if (videoEventListener != null) {
                    videoEventListener.onProgress(currentPosition);
                }
                break;
            case 2006:
                state = STATE_COMPLETED;
                if (videoEventListener != null) {
                    videoEventListener.onCompleted();
                }
                if (autoReplay) {
                    seekTo(0);
                    start();
                }
                break;
            case 2009:
                if (extra != null && videoEventListener != null) {
                    videoEventListener.onVideoSizeChanged(extra.getInt("EVT_PARAM1"),
                            extra.getInt("EVT_PARAM2"));
                }
                break;
            default:
                break;
        }
    }

    /** Sets the file to play; {@code autoPlay} starts it as soon as it is prepared. */
    public void setVideoPath(String path, boolean autoPlay) {
        if (path != null && !path.equals(videoPath)) {
            reset();
        }
        this.videoPath = path;
        this.autoPlay = autoPlay;
    }

    /** Opens the file set by {@link #setVideoPath} in a player, once. */
    public void prepare() {
        if (videoPath == null || state != STATE_IDLE) {
            return;
        }
        if (player == null) {
            player = new MediaPlayerFacade(getContext());
            player.setPlayerView(videoView);
            player.setPlayerListener(playerCallback);
        }
        player.setLoop(autoReplay);
        player.setMute(volume <= 0f);
        state = STATE_PREPARING;
        player.openSource(videoPath);
    }

    public void start() {
        if (state == STATE_IDLE) {
            autoPlay = true;
            prepare();
            return;
        }
        if (state == STATE_PREPARING || player == null) {
            autoPlay = true;
            return;
        }
        if (state == STATE_COMPLETED) {
            seekTo(0);
        }
        player.resume();
        state = STATE_PLAYING;
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            start();
        }
    }

    public void pause() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            state = STATE_PAUSED;
        }
        autoPlay = false;
    }

    public void stop() {
        pause();
        seekTo(0);
    }

    public void seekTo(int position) {
        currentPosition = position;
        if (player == null || state == STATE_IDLE || state == STATE_PREPARING) {
            seekWhenPrepared = position;
            return;
        }
        player.seekTo(position);
        if (state == STATE_COMPLETED) {
            state = STATE_PAUSED;
        }
    }

    public void setSeekWhenPrepared(int seekToMillis) {
        this.seekWhenPrepared = seekToMillis;
    }

    public void setAutoReplay(boolean autoReplay) {
        this.autoReplay = autoReplay;
        if (player != null) {
            player.setLoop(autoReplay);
        }
    }

    /** The player plays at full volume or mutes: any volume above 0 is heard. */
    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setMute(volume <= 0f);
        }
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    /** Drops the player; the same path plays again after the next prepare. */
    public void reset() {
        if (player != null) {
            player.pause();
            player.setPlayerListener(null);
            player.clearView();
            player = null;
        }
        state = STATE_IDLE;
        currentPosition = 0;
    }

    public void release() {
        reset();
        videoView.release();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getCurrentState() {
        return state;
    }

    public SSZMediaVideoPlayerView getVideoView() {
        return videoView;
    }

    public MediaPlayerFacade getPlayer() {
        return player;
    }
}
