/*
 * A frame layout that inflates a texture view inside an aspect-ratio frame and plays one URL at a
 * time through ExoPlayer. Each play call replaces the previous player, builds a media source for
 * the stream type and attaches this view as video listener. Video size changes set the frame's
 * aspect ratio and a rotation transform on the texture. An inner listener applies a pending start
 * position once the player is ready; release frees the current player.
 */
package com.ixtefen.videolib.player;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.ixtefen.videolib.Layouts;
import com.ixtefen.videolib.ViewIds;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.DefaultRenderersFactory;

public class PlayerView extends FrameLayout implements VideoListener {

    private TextureView textureView;
    private AspectRatioFrameLayout aspectRatioFrame;

    /**
     * Used for HLS and progressive sources; DASH builds its own HTTP factory.
     */
    private DataSource.Factory dataSourceFactory;
    private String userAgent;

    /**
     * Null until the first play call and again after release.
     */
    private SimpleExoPlayer player;

    private PlayerListener listener;

    /**
     * Read by the inner listener to decide whether to apply the pending seek.
     */
    private boolean autoPlay;
    /**
     * Position in milliseconds for ExoPlayer's seekTo; -1, 0 or any negative value means no
     * pending seek.
     */
    private int startPosition = -1;

    public PlayerView(Context context) {
        super(context);
        initialize(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * A type of -1 is inferred from the URI; any result other than 0, 2 or 3 throws, so a type of
     * 1 fails.
     */
    private MediaSource buildMediaSource(Uri uri, int type, String userAgent) {
        if (type == -1) {
            type = Util.inferContentType(uri);
        }
        switch (type) {
            case 0: // DASH
                return new DashMediaSource.Factory(
                        new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true))
                        .createMediaSource(uri);
            case 2: // HLS
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case 3: // progressive / other
                return new ProgressiveMediaSource.Factory(
                        dataSourceFactory)
                        .createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }

    }

    /**
     * Shared by both constructors; the inflated layout must contain both ids, otherwise the view
     * fields are null.
     */
    private void initialize(Context context) {
        inflate(context, Layouts.PLAYER_LAYOUT, this);
        textureView = findViewById(ViewIds.TEXTURE_VIEW_ID);
        aspectRatioFrame = findViewById(ViewIds.ASPECT_RATIO_VIEW_ID);

        userAgent = Util.getUserAgent(getContext(),
                getContext().getPackageName());

        // The HTTP factory uses 8000 ms connect and read timeouts and allows redirects across http
        // and https.
        dataSourceFactory = new DefaultDataSourceFactory(
                getContext(),
                null,
                new DefaultHttpDataSourceFactory(userAgent, null, 8000,
                        8000, true));
        listener = new PlayerListener();
    }

    /**
     * Rotates the texture about its centre by the rotation the decoder left unapplied. For 90 or
     * 270 degrees it also rescales the axes and inverts the aspect ratio. Example: a 1080x1920
     * view gives a ratio of about 1.778, so x scales by 0.5625 and y by 1.778, and the rotated
     * content fills the view again. A 1920x1080 video with square pixels then gives 1080/1920 =
     * 0.5625, against about 1.778 without rotation.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        int textureViewWidth = this.textureView.getWidth();
        int textureViewHeight = this.textureView.getHeight();
        float aspectRatio;

        float textureViewCenterX = textureViewWidth / 2f;
        float textureViewCenterY = textureViewHeight / 2f;
        Matrix matrix = new Matrix();
        matrix.postRotate((float) unappliedRotationDegrees, textureViewCenterX, textureViewCenterY);

        if (unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270) {
            float ratio = (float) textureViewHeight / (float) textureViewWidth;
            matrix.postScale(1 / ratio, ratio, textureViewCenterX, textureViewCenterY);
            // A zero dimension falls back to a ratio of 1 instead of dividing by zero.
            aspectRatio = width != 0 ? height / (width * pixelWidthHeightRatio) : 1f;
        } else {
            aspectRatio = height != 0 ? width * pixelWidthHeightRatio / height : 1f;
        }

        aspectRatioFrame.setAspectRatio(aspectRatio);
        this.textureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    /**
     * The old player's listeners are removed before release, so its late callbacks cannot reach
     * this view. The seek is issued before prepare so playback starts there. With autoPlay on, the
     * listener seeks once more at the first ready state. Example: play(url, -1, true, 5000) seeks
     * to 5000 ms, prepares, and seeks to 5000 again when ready.
     */
    public void play(String url, int type, boolean autoPlay, int startPosition) {
        if (player != null) {
            player.removeListener(listener);
            player.removeVideoListener(this);
            player.release();
        }
        setAutoPlay(autoPlay);
        this.startPosition = startPosition;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext());
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        player = new SimpleExoPlayer.Builder(getContext(), renderersFactory).setTrackSelector(trackSelector).build();
        player.addListener(listener);
        player.addVideoListener(this);
        if (startPosition > 0) {
            player.seekTo(startPosition);
        }
        player.prepare(buildMediaSource(Uri.parse(url), type, userAgent));
        // The texture view is attached after prepare, and playback starts once buffered only when
        // autoPlay is true.
        player.setVideoTextureView(textureView);

        player.setPlayWhenReady(autoPlay);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Listeners are not detached here; clearing the field makes the next play skip its own release
     * step.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Only errors and state changes have their own handling; the other callbacks defer to the
     * interface defaults or do nothing.
     */
    private class PlayerListener implements Player.EventListener {

        @Override
        public void onShuffleModeEnabledChanged(boolean enabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(enabled);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.EventListener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onIsPlayingChanged(boolean enabled) {
            Player.EventListener.super.onIsPlayingChanged(enabled);
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Errors are only logged; the player is not retried or released.
            Log.d("TEST2", "ERROR: " + e.getMessage());
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d("TEST2", "STATE: " + playWhenReady + " | " + playbackState);
            // 3 is the ready state: apply the pending start position once
            if (autoPlay && startPosition > 0 && playbackState == 3 && playWhenReady) {
                player.seekTo(startPosition);
                startPosition = -1;
            }
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
            Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray selections) {

        }

        @Override
        public void onRepeatModeChanged(int mode) {

        }

        @Override
        public void onLoadingChanged(boolean loading) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {

        }

    }

}
