package com.dalveren.sz.player.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaBean;
import com.dalveren.sz.player.config.VideoConfiguration;
import com.dalveren.sz.player.controller.PlayerController;
import com.dalveren.sz.player.render.IRenderViewFactory;
import com.dalveren.sz.player.render.RenderView;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;
import com.dalveren.videorecorder.audioprocessor.AudioTrackData;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.List;

/**
 * A view that plays a {@link VideoConfiguration} on a player: it makes the player and the render
 * view through its factories, prepares, plays, pauses, seeks and releases, follows the engine's
 * events into a play state (0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 ended) and
 * hands states and events on to its listener. While the page is paused or loses the window's
 * focus, playback is held and then goes on. Subclasses put the configuration onto their player.
 */
public abstract class BaseVideoView<P extends IMediaPlayer> extends FrameLayout {
    private static final String TAG = "BaseVideoView";

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    public static final int EVENT_PREPARED = 3901;
    public static final int EVENT_PLAY_STATE = 3911;
    public static final int EVENT_COMPLETED = 2006;
    public static final String KEY_ISPLAYING = "KEY_ISPLAYING";

    protected IPlayerFactory<P> playerFactory;
    protected IRenderViewFactory renderViewFactory;
    protected VideoConfiguration mConfiguration = new VideoConfiguration();
    protected P mMediaPlayer;
    protected RenderView renderView;

    private PlayerEventListener outerListener;
    private PlayerController controller;
    private int playState = STATE_IDLE;
    private long pendingSeek = -1L;
    private boolean pendingStart;
    private boolean resumeOnReturn;
    private int renderWidth;
    private int renderHeight;

    /** States and events go out through here to the listener set on the view and to its controller. */
    protected final PlayerEventListener playerEventListener = new PlayerEventListener() {
        @Override
        public void onPlayerStateChanged(int state) {
            PlayerEventListener listener = outerListener;
            if (listener != null) {
                listener.onPlayerStateChanged(state);
            }
            if (controller != null) {
                controller.onPlayerStateChanged(state);
            }
        }

        @Override
        public void onPlayEvent(int event, Bundle bundle) {
            PlayerEventListener listener = outerListener;
            if (listener != null) {
                listener.onPlayEvent(event, bundle);
            }
            if (controller != null) {
                controller.onPlayEvent(event, bundle);
            }
        }
    };

    public BaseVideoView(Context context) {
        this(context, null, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        outerListener = listener;
    }

    /** Lays the controller (with its components) over the video; it follows this view's player. */
    public void setController(PlayerController playerController) {
        if (controller != null) {
            controller.attach(null);
            removeView(controller);
        }
        controller = playerController;
        if (playerController != null) {
            addView(playerController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            playerController.attach(this);
            playerController.onPlayerStateChanged(playState);
        }
    }

    public PlayerController getController() {
        return controller;
    }

    public VideoConfiguration getVideoConfiguration() {
        return mConfiguration;
    }

    /** Takes a new configuration (a prepared player takes it at once). */
    public void setConfiguration(VideoConfiguration configuration) {
        setupConfiguration(configuration == null ? new VideoConfiguration() : configuration);
    }

    /** Replaces the media on the main track. */
    public void setMediaSourceList(List<MediaBean> mediaSourceList) {
        mConfiguration.mediaSourceList = mediaSourceList;
        updateMediaSource();
    }

    /**
     * Makes the player and the render view (once) and, when the source is ready, starts preparing;
     * playback starts when prepared if the configuration plays automatically or start was asked.
     */
    public void prepare() {
        if (mMediaPlayer == null) {
            mMediaPlayer = playerFactory.createPlayer(getContext());
            mMediaPlayer.setOnPlayEventListener(this::onPlayEvent);
            applyPlayer(mMediaPlayer, mConfiguration);
        }
        if (renderView == null) {
            renderView = renderViewFactory.createRenderView(getContext());
            renderView.setOnRenderSizeChangeListener(this::onRenderSizeChange);
            addView(renderView.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            applyRenderView(renderView, mConfiguration);
        }
        if (preparedSource()) {
            startPrepare();
        }
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
        } else {
            pendingStart = true;
        }
    }

    /** Pauses when ready to; tells whether it did. */
    public boolean pause() {
        pendingStart = false;
        if (!isReadyToPause()) {
            return false;
        }
        mMediaPlayer.pause();
        return true;
    }

    /** Seeks now when prepared, else once prepared. */
    public void seekTo(long positionMs, boolean accurate) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(positionMs, accurate);
        } else {
            pendingSeek = positionMs;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mMediaPlayer == null ? 0L : mMediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mMediaPlayer == null ? 0L : mMediaPlayer.getDuration();
    }

    public int getPlayState() {
        return playState;
    }

    public void setLooping(boolean looping) {
        mConfiguration.looping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void release() {
        pendingStart = false;
        pendingSeek = -1L;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (renderView != null) {
            removeView(renderView.getView());
            renderView = null;
        }
        setPlayState(STATE_IDLE);
    }

    public boolean isReadyToPause() {
        return isInPlaybackState();
    }

    /** The page went to the background: playback is held. */
    public void notifyOnPause() {
        holdPlayback();
    }

    /** The page is back: held playback goes on. */
    public void notifyOnResume() {
        resumeHeldPlayback();
    }

    /** Another window (a dialog) took the focus: playback is held until it comes back. */
    public void notifyWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            resumeHeldPlayback();
        } else {
            holdPlayback();
        }
    }

    /**
     * Runs a player command; the view's own commands are its subclass's, any other is unknown
     * here and answers nothing.
     */
    public Object exeCommand(int command, Object... args) {
        Log.w(TAG, "unknown command " + command);
        return null;
    }

    /** An event of the engine (or the view's own): the view reacts, then its listener hears it. */
    public void onPlayEvent(int event, Bundle argument) {
        dealPlayEvent(event, argument);
        playerEventListener.onPlayEvent(event, argument);
        // Started after the listener heard it was prepared, so it hears the events in order.
        if (event == EVENT_PREPARED && mMediaPlayer != null && !resumeOnReturn
                && (mConfiguration.autoPlay || pendingStart)) {
            pendingStart = false;
            mMediaPlayer.start();
        }
    }

    protected void dealPlayEvent(int event, Bundle argument) {
        switch (event) {
            case EVENT_PREPARED:
                setPlayState(STATE_PREPARED);
                if (pendingSeek >= 0) {
                    mMediaPlayer.seekTo(pendingSeek, true);
                    pendingSeek = -1L;
                }
                break;
            case EVENT_PLAY_STATE:
                if (argument != null && argument.getBoolean(KEY_ISPLAYING, false)) {
                    setPlayState(STATE_PLAYING);
                } else if (playState == STATE_PLAYING) {
                    setPlayState(STATE_PAUSED);
                }
                break;
            case EVENT_COMPLETED:
                if (!mConfiguration.looping) {
                    setPlayState(STATE_COMPLETED);
                }
                break;
            default:
                break;
        }
    }

    protected void setPlayState(int state) {
        if (playState != state) {
            playState = state;
            playerEventListener.onPlayerStateChanged(state);
        }
    }

    /** Prepared and not released: the player can play, pause and seek. */
    protected boolean isInPlaybackState() {
        return mMediaPlayer != null && playState >= STATE_PREPARED;
    }

    /** The video's size is known: the render view shows it at its aspect (rotation applied). */
    protected void onVideoSizeChanged(int width, int height, int rotation) {
        if (renderView == null || width <= 0 || height <= 0) {
            return;
        }
        boolean turned = rotation % 180 != 0;
        renderView.setVideoSize(turned ? height : width, turned ? width : height);
    }

    /** The render view's own size changed. */
    protected void onRenderSizeChange(int width, int height) {
        renderWidth = width;
        renderHeight = height;
    }

    public int getRenderWidth() {
        return renderWidth;
    }

    public int getRenderHeight() {
        return renderHeight;
    }

    private void holdPlayback() {
        if (isPlaying() || (mMediaPlayer != null && !isInPlaybackState()
                && (mConfiguration.autoPlay || pendingStart))) {
            resumeOnReturn = true;
            pause();
        }
    }

    private void resumeHeldPlayback() {
        if (resumeOnReturn) {
            resumeOnReturn = false;
            start();
        }
    }

    /** Whether the source is ready to prepare. */
    protected abstract boolean preparedSource();

    protected abstract void setupConfiguration(VideoConfiguration configuration);

    /** The configuration's media changed. */
    protected abstract void updateMediaSource();

    protected abstract void applyPlayer(P player, VideoConfiguration configuration);

    protected abstract void applyRenderView(RenderView renderView, VideoConfiguration configuration);

    protected abstract void startPrepare();

    public abstract void setVoiceOverList(List<AudioTrackData> voiceOverList);

    public abstract void addVoiceOverData(AudioTrackData data);

    public abstract void setBGM(AudioTrackData bgm);

    public abstract void setEffectInfo(Renderable info);

    public abstract void setMute(boolean mute);

    public abstract void setVoiceEffect(int type);

    public abstract void setVolume(String track, float volume);

    public abstract Bitmap snapshot();
}
