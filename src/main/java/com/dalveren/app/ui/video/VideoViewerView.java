package com.dalveren.app.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ixtefen.videolib.player.PlayerView;

import java.util.Locale;

/**
 * A video page of the media browsers: the player with a play/pause button, a seek bar, the
 * elapsed and total time and a mute box. A tap on the video shows or hides the controls.
 * VideoViewerView_ inflates R.layout.video_viewer_layout and binds the views.
 */
public class VideoViewerView extends FrameLayout {

    /** Playback events; each listener overrides the ones it tracks. */
    public interface VideoStateListener {
        /** The first start after a video is loaded. */
        default void onVideoStarted() {}

        /** A start after a pause. */
        default void onVideoResumed() {}

        default void onVideoPaused() {}

        /** Playback reached the end (reported under both names). */
        default void onVideoEnded() {}

        default void onVideoEnd() {}

        /** Every progress tick while playing, in milliseconds. */
        default void onProgressUpdated(long totalTime, long currentTime) {}

        /** Playback stopped or paused: where it had started and where it stopped, in ms. */
        default void onVideoStop(long pauseInitPosition, long pauseEndPosition) {}

        /** A start after the end, from the beginning. */
        default void onVideoReplay() {}

        /** The user moved the seek bar. */
        default void onVideoSlideBar() {}

        /** A start after stop(). */
        default void onVideoRestart() {}
    }

    /** PlayerView's media type for a progressive file (mp4, local or remote). */
    private static final int MEDIA_TYPE_PROGRESSIVE = 3;
    private static final long UPDATE_INTERVAL_MS = 500;

    PlayerView playerView;
    SeekBar seekBar;
    TextView currentTimeView;
    TextView lengthView;
    ImageView controlButton;
    ViewGroup controlsLayout;
    CheckBox muteCheckBox;
    Animation showAnimation;
    Animation hideAnimation;

    private String videoUrl;
    private VideoStateListener stateListener;
    private TopBarStatusListener topBarStatusListener;
    private boolean started;
    private boolean stopped;
    private boolean ended;
    private boolean muted;
    private boolean seeking;
    private long playStartPosition;
    private long pendingPosition = -1;

    private final Runnable progressUpdater = this::updateProgress;

    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_ENDED && !ended) {
                ended = true;
                if (stateListener != null) {
                    stateListener.onVideoEnded();
                    stateListener.onVideoEnd();
                }
            }
            refreshControls();
            updateProgress();
        }
    };

    public VideoViewerView(Context context) {
        super(context);
    }

    public VideoViewerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (controlButton != null) {
            controlButton.setOnClickListener(v -> {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            });
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser && currentTimeView != null) {
                        currentTimeView.setText(formatTime(progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    seeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    seeking = false;
                    SimpleExoPlayer player = player();
                    if (player != null) {
                        player.seekTo(bar.getProgress());
                        ended = false;
                    }
                    if (stateListener != null) {
                        stateListener.onVideoSlideBar();
                    }
                    updateProgress();
                }
            });
        }
        if (playerView != null) {
            playerView.setOnClickListener(v -> toggleControls());
        }
        refreshControls();
    }

    public void setVideoStateListener(VideoStateListener listener) {
        this.stateListener = listener;
    }

    public void setTopBarStatusListener(TopBarStatusListener listener) {
        this.topBarStatusListener = listener;
    }

    public void loadVideo(String url, boolean autoPlay) {
        playVideo(url, autoPlay, 0);
    }

    /** Loads the video and, with autoPlay, starts it at startPosition (ms). */
    public void playVideo(String url, boolean autoPlay, int startPosition) {
        videoUrl = url;
        started = false;
        stopped = false;
        ended = false;
        if (startPosition <= 0 && pendingPosition > 0) {
            startPosition = (int) pendingPosition;
        }
        pendingPosition = -1;
        preparePlayer(autoPlay, startPosition);
        if (autoPlay) {
            markStarted(startPosition);
        }
        refreshControls();
        scheduleUpdate(0);
    }

    public void start() {
        SimpleExoPlayer player = player();
        if (player == null) {
            if (videoUrl == null) {
                return;
            }
            preparePlayer(true, 0);
            player = player();
            if (player == null) {
                return;
            }
        }
        if (ended) {
            ended = false;
            player.seekTo(0);
            if (stateListener != null) {
                stateListener.onVideoReplay();
            }
        }
        player.setPlayWhenReady(true);
        markStarted(getCurrentPosition());
        refreshControls();
        scheduleUpdate(UPDATE_INTERVAL_MS);
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        player().setPlayWhenReady(false);
        if (stateListener != null) {
            stateListener.onVideoPaused();
            stateListener.onVideoStop(playStartPosition, getCurrentPosition());
        }
        removeCallbacks(progressUpdater);
        refreshControls();
    }

    /** Stops playback and rewinds; the next start() is reported as a restart. */
    public void stop() {
        SimpleExoPlayer player = player();
        if (player == null) {
            return;
        }
        boolean wasPlaying = isPlaying();
        player.setPlayWhenReady(false);
        if (wasPlaying && stateListener != null) {
            stateListener.onVideoStop(playStartPosition, getCurrentPosition());
        }
        player.seekTo(0);
        stopped = true;
        ended = false;
        removeCallbacks(progressUpdater);
        refreshControls();
        updateProgress();
    }

    public void release() {
        removeCallbacks(progressUpdater);
        if (playerView != null) {
            playerView.release();
        }
        started = false;
        refreshControls();
    }

    public boolean isPlaying() {
        SimpleExoPlayer player = player();
        if (player == null || !player.getPlayWhenReady()) {
            return false;
        }
        int state = player.getPlaybackState();
        return state != Player.STATE_ENDED && state != Player.STATE_IDLE;
    }

    public boolean isPrepared() {
        SimpleExoPlayer player = player();
        if (player == null) {
            return false;
        }
        int state = player.getPlaybackState();
        return state == Player.STATE_READY || state == Player.STATE_ENDED;
    }

    public long getCurrentPosition() {
        SimpleExoPlayer player = player();
        return player == null ? 0 : Math.max(0, player.getCurrentPosition());
    }

    public long getDuration() {
        SimpleExoPlayer player = player();
        if (player == null) {
            return 0;
        }
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    /** Refreshes the seek bar and times after delayMs, then keeps doing so while playing. */
    public void scheduleUpdate(long delayMs) {
        removeCallbacks(progressUpdater);
        postDelayed(progressUpdater, delayMs);
    }

    /** Shows the mute box (or hides it) checked as muted; a toggle mutes the player first. */
    public void setupMuteButton(boolean visible, boolean muted,
            CompoundButton.OnCheckedChangeListener listener) {
        applyMute(muted);
        if (muteCheckBox == null) {
            return;
        }
        muteCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        muteCheckBox.setOnCheckedChangeListener(null);
        muteCheckBox.setChecked(muted);
        muteCheckBox.setOnCheckedChangeListener((button, checked) -> {
            applyMute(checked);
            if (listener != null) {
                listener.onCheckedChanged(button, checked);
            }
        });
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putLong("position", getCurrentPosition());
        state.putBoolean("playing", isPlaying());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        long position = bundle.getLong("position");
        SimpleExoPlayer player = player();
        if (player == null) {
            pendingPosition = position;
            return;
        }
        player.seekTo(position);
        player.setPlayWhenReady(bundle.getBoolean("playing"));
        refreshControls();
        scheduleUpdate(0);
    }

    static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    private SimpleExoPlayer player() {
        return playerView == null ? null : playerView.getPlayer();
    }

    private void preparePlayer(boolean autoPlay, int startPosition) {
        if (playerView == null || videoUrl == null) {
            return;
        }
        playerView.play(videoUrl, MEDIA_TYPE_PROGRESSIVE, autoPlay, startPosition);
        SimpleExoPlayer player = player();
        if (player != null) {
            player.addListener(playerListener);
            player.setVolume(muted ? 0f : 1f);
        }
    }

    private void markStarted(long fromPosition) {
        if (stateListener != null) {
            if (stopped) {
                stateListener.onVideoRestart();
            } else if (started) {
                stateListener.onVideoResumed();
            } else {
                stateListener.onVideoStarted();
            }
        }
        started = true;
        stopped = false;
        playStartPosition = fromPosition;
    }

    private void applyMute(boolean mute) {
        muted = mute;
        SimpleExoPlayer player = player();
        if (player != null) {
            player.setVolume(mute ? 0f : 1f);
        }
    }

    private void toggleControls() {
        if (controlsLayout == null) {
            return;
        }
        boolean show = controlsLayout.getVisibility() != View.VISIBLE;
        Animation animation = show ? showAnimation : hideAnimation;
        if (animation != null) {
            controlsLayout.startAnimation(animation);
        }
        controlsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (topBarStatusListener != null) {
            topBarStatusListener.onTopBarStatusChanged(show);
        }
    }

    private void refreshControls() {
        if (controlButton != null) {
            controlButton.setImageResource(isPlaying()
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private void updateProgress() {
        long total = getDuration();
        long current = getCurrentPosition();
        if (seekBar != null && !seeking) {
            seekBar.setMax((int) total);
            seekBar.setProgress((int) current);
        }
        if (currentTimeView != null && !seeking) {
            currentTimeView.setText(formatTime(current));
        }
        if (lengthView != null) {
            lengthView.setText(formatTime(total));
        }
        if (isPlaying()) {
            if (stateListener != null) {
                stateListener.onProgressUpdated(total, current);
            }
            removeCallbacks(progressUpdater);
            postDelayed(progressUpdater, UPDATE_INTERVAL_MS);
        }
    }
}
