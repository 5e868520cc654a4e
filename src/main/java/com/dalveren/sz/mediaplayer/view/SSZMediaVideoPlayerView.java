/*
 * Video view that hosts one PlayerRenderer plus an inflated progress bar and keeps them in step
 * with an attached ExoPlayer. The surface type comes from the constructor (default 2) or from the
 * styled attributes. setPlayer must run on the main thread; it detaches the old player, attaches
 * one ComponentListener to the new player and its video and text components, and builds the
 * renderer when a video component exists. Player events then flow back through ComponentListener
 * into the progress bar and the renderer's video size. Most public methods forward to the renderer
 * only when one exists, while setEffect queues effects until initRenderer replays them.
 */
package com.dalveren.sz.mediaplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.video.VideoListener;
import com.dalveren.sz.mediaplayer.PlayerLayoutIds;
import com.dalveren.sz.mediaplayer.PlayerStyleableIds;
import com.dalveren.sz.mediaplayer.PlayerViewIds;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a PlayerRenderer picked by surface type, plus a progress bar and error text. They are kept
 * in step with an ExoPlayer through ComponentListener.
 */
public class SSZMediaVideoPlayerView extends FrameLayout {
    /**
     * The currently attached player; setPlayer compares against it by reference to skip
     * re-binding.
     */
    private ExoPlayer player;
    /**
     * 1 selects GlVideoView, 2 PlayerTextureView and 3 PreviewRendererView; any other value leaves
     * the renderer untouched.
     */
    private int surfaceType;
    private PlayerRenderer renderer;
    /**
     * One instance serves every registration, so removal in setPlayer finds it by identity.
     */
    private final ComponentListener eventListener;
    private TextView errorView;
    /**
     * Holds the width already multiplied by the pixel aspect ratio in onVideoSizeChanged.
     */
    private int videoWidth;
    private int videoHeight;
    private int unappliedRotation;
    /**
     * When non-null, it replaces the player's own error text in updateErrorView.
     */
    private CharSequence customErrorMessage;
    private boolean controllerEnabled;
    /**
     * Fixed to 2 in the constructor; mode 1 would also require playWhenReady before the progress
     * bar is shown.
     */
    private int displayMode;
    /**
     * Defaults to false, so the progress bar is never touched unless the styled attribute enables
     * it.
     */
    private boolean showBuffering;
    private SSZMediaProgressbar progressBar;
    /**
     * Set on ACTION_DOWN so that the matching ACTION_UP performs a click only for a press this
     * view accepted.
     */
    private boolean touchPressed;
    /**
     * Effects set before a renderer exists wait here and are replayed in order by applyEffects.
     */
    private List<Renderable> pendingEffects = new ArrayList<>();

    public SSZMediaVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZMediaVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 2);// 1 GLSurfaceview, 2 textureview
    }

    public SSZMediaVideoPlayerView(
            Context context, AttributeSet attrs, int defStyleAttr, int type) {
        super(context, attrs, defStyleAttr);
        eventListener = new ComponentListener();

        surfaceType = type;
        if (attrs != null) {
            // Each attribute falls back to the field's current value, so the constructor's type
            // argument serves as the default.
            final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, PlayerStyleableIds.PLAYER_STYLEABLE_ATTRS, 0, 0);
            try {
                surfaceType =
                        a.getInt(PlayerStyleableIds.SURFACE_TYPE, surfaceType);
                controllerEnabled = a.getBoolean(PlayerStyleableIds.ENABLE_CONTROLLER, controllerEnabled);
                showBuffering = a.getBoolean(PlayerStyleableIds.SHOW_BUFFERING, showBuffering);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // threw.
                a.recycle();
            }
        }

        // Inflating with this view as root attaches the layout's children directly, which is why
        // findViewById below can find the progress bar.
        LayoutInflater.from(context).inflate(PlayerLayoutIds.PLAYER_VIEW, this);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        progressBar = findViewById(PlayerViewIds.PROGRESS_BAR);
        displayMode = 2;
    }

    private void initRenderer() {
        // Type 2 replaces any existing renderer view with a new texture view on every call,
        // whereas types 1 and 3 keep an existing renderer.
        if (surfaceType == 2) {
            if (renderer != null) {
                removeView(renderer.getView());
            }
            renderer = new PlayerTextureView(getContext());
            FrameLayout.LayoutParams param =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 places the renderer beneath the inflated children, so the progress bar draws
            // on top of the video.
            addView(renderer.getView(), 0, param);
        } else if (surfaceType == 1) {
            if (renderer == null) {
                renderer = new GlVideoView(getContext());
                FrameLayout.LayoutParams param =
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                addView(renderer.getView(), 0, param);
            }
        } else if (surfaceType == 3) {
            if (renderer == null) {
                renderer = new PreviewRendererView(getContext());
                FrameLayout.LayoutParams param =
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                addView(renderer.getView(), 0, param);
            }
        }

        // Effects queued before this renderer existed are applied once it is attached.
        applyEffects();
    }

    private void applyEffects() {
        // Applies the effects in insertion order, then clears the list so a later call does not
        // apply them twice.
        if (pendingEffects != null && pendingEffects.size() > 0) {
            for (int i = 0; i < pendingEffects.size(); i++) {
                renderer.setEffectInfo(pendingEffects.get(i));
            }
            pendingEffects.clear();
        }
    }

    private void updateProgressBarVisibility() {
        if (progressBar == null || !showBuffering) {
            return;
        }

        // displayMode 2: shown whenever the player state is 2; displayMode 1: only while getPlayWhenReady() also holds
        boolean showProgress =
                player != null
                        && (player.getPlaybackState() == 2
                        && (displayMode == 2
                        || (displayMode == 1 && player.getPlayWhenReady())));
        // With displayMode 2, a player in state 2 (buffering in ExoPlayer's Player constants)
        // yields VISIBLE, which SSZMediaProgressbar delays by 200 ms; any other state, or no
        // player, yields GONE.
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    private void updateErrorView() {
        // Does nothing while errorView is null. A custom message takes precedence over the
        // player's error, and with neither the view is hidden.
        if (errorView != null) {
            if (customErrorMessage != null) {
                errorView.setText(customErrorMessage);
                errorView.setVisibility(View.VISIBLE);
                return;
            }
            Exception e = player != null ? player.getPlayerError() : null;
            if (e != null) {
                String errorMessage = e.getMessage();
                errorView.setText(errorMessage);
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true if the controller is enabled.
     *
     * @return True if the controller is enabled.
     */
    private boolean isControllerEnabled() {
        return controllerEnabled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events reach children only while a player is set and it is playing an ad.
        return player != null && player.isPlayingAd() && super.dispatchKeyEvent(event);
    }

    /**
     * Hiding also makes this view INVISIBLE; passing false only tells the renderer and leaves this
     * view's own visibility unchanged.
     */
    public void hideSurface(boolean hide) {
        if (renderer != null) {
            renderer.setHidden(hide);
        }
        if (hide) {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Releases only the renderer; the player listeners stay registered until setPlayer swaps or
     * clears the player.
     */
    public void release() {
        if (renderer != null) {
            renderer.release();
        }
    }

    /**
     * Seeks the renderer, not the player; the call is dropped when no renderer exists.
     */
    public void seekTo(long position) {
        if (renderer != null) {
            renderer.seek(position);
        }
    }

    /**
     * Also reached from ComponentListener.onVideoSizeChanged; dropped while there is no renderer.
     */
    public void setVideoSize(int width, int height, int rotation) {
        if (renderer != null) {
            renderer.setVideoSize(width, height, rotation);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored, and not consumed, unless a player is attached and the controller is
        // enabled through the attributes.
        if (player == null || !isControllerEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPressed = true;
                // Consuming ACTION_DOWN is what lets this view receive the ACTION_UP that follows.
                return true;
            case MotionEvent.ACTION_UP:
                if (touchPressed) {
                    touchPressed = false;
                    performClick();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (!isControllerEnabled() || player == null) {
            return false;
        }
        // Trackball events are consumed with no further action while a player is attached and the
        // controller is enabled.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setCustomErrorMessage(CharSequence message) {
        customErrorMessage = message;
        updateErrorView();
    }

    /**
     * With a renderer, the new effect is applied at once and any queued effects are flushed after
     * it; without one, it is queued for initRenderer.
     */
    public void setEffect(Renderable renderable) {
        if (renderer != null) {
            renderer.setEffectInfo(renderable);
            applyEffects();
        } else {
            pendingEffects.add(renderable);
        }
    }

    private void updateSurface(boolean isInit) {
    }

    public void setPlayer(ExoPlayer player) {
        // Must be called on the main thread, and the player must use the main looper as its
        // application looper; either violation throws from Assertions.
        Assertions.checkState(Looper.myLooper() == Looper.getMainLooper());
        Assertions.checkArgument(
                player == null || player.getApplicationLooper() == Looper.getMainLooper());
        // Passing the same player again returns early, so listeners are never registered twice.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            // The old player, and its video and text components, are handed eventListener before the
            // reference changes.
            this.player.removeListener(eventListener);
            ExoPlayer.VideoComponent oldVe = this.player.getVideoComponent();
            if (oldVe != null) {
                oldVe.removeVideoListener(eventListener);
            }
            ExoPlayer.TextComponent oldText = this.player.getTextComponent();
            if (oldText != null) {
                oldText.removeTextOutput(eventListener);
            }
        }
        // The refreshes below read the new player; with null, the progress bar is hidden and only
        // a custom error message can remain shown.
        this.player = player;

        updateProgressBarVisibility();
        updateErrorView();

        updateSurface(true);
        if (player != null) {

            ExoPlayer.VideoComponent ve = player.getVideoComponent();
            if (ve != null) {
                // A renderer is created only when there is a video component. Otherwise any earlier renderer
                // is kept.
                initRenderer();
                // Binding happens before the video listener is added, so size callbacks reach a
                // renderer that already holds the component.
                renderer.setPlayer(ve);
                ve.addVideoListener(eventListener);
            }

            ExoPlayer.TextComponent text = player.getTextComponent();

            if (text != null) {
                text.addTextOutput(eventListener);
            }

            player.addListener(eventListener);
        }
    }

    /**
     * Dropped when called before setPlayer has created a renderer; unlike effects, it is not
     * queued.
     */
    public void setPlayerListener(PlayerEventListener listener) {
        if (renderer != null) {
            renderer.setPlayerListener(listener);
        }
    }

    public void setRenderMode(int renderMode) {
        if (renderer != null) {
            renderer.setRenderMode(renderMode);
        }
    }

    public void setRenderRotation(int rotation) {
        if (renderer != null) {
            renderer.setRenderRotation(rotation);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Mirrors the same visibility onto the renderer when the renderer object is itself a View.
        if (renderer != null && renderer instanceof View) {
            View view = (View) renderer;
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * One object is registered with every player component. Only onPlayerStateChanged, onTracksChanged
     * and onVideoSizeChanged touch this view; the rest pass through to the interface defaults, or are empty.
     */
    private final class ComponentListener
            implements Player.EventListener, TextOutput, VideoListener, OnLayoutChangeListener {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.EventListener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
            Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Each state change refreshes both the progress bar and the error text.
            updateProgressBarVisibility();
            updateErrorView();
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateSurface(false);
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Player.EventListener.super.onPlayerError(error);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onTimelineChanged(
                Timeline timeline,
                Object manifest,
                int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            // Example: width 640 with pixel ratio 1.5 becomes 960 and height 480 stays, while the
            // rotation is passed to the renderer unchanged.
            videoWidth = (int) (width * pixelWidthHeightRatio);
            videoHeight = height;
            unappliedRotation = unappliedRotationDegrees;

            setVideoSize(videoWidth, videoHeight, unappliedRotationDegrees);
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.EventListener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onLayoutChange(
                View view,
                int left,
                int top,
                int right,
                int bottom,
                int oldLeft,
                int oldTop,
                int oldRight,
                int oldBottom) {
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            VideoListener.super.onSurfaceSizeChanged(width, height);
        }

        @Override
        public void onCues(List<Cue> cues) {}
    }
}
