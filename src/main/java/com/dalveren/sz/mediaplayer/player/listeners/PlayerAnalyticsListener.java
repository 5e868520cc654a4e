/*
 * Reacts to player analytics in two ways: it sends numeric events to the listener, and it drives
 * the LivePlayer through resume, releaseAudio, cancelTasks and toggleMode. The handled paths are
 * state changes, video size and rotation, decoder setup, dropped frames and errors. onPlayerError
 * sorts errors by ExoPlaybackException type. For decoder failures it sends a code and asks the
 * player to switch mode. The last video size, the last playback state and the last reported
 * rotation are kept for the getters and for change checks. release() detaches only the listener,
 * so player calls go on after it.
 */
package com.dalveren.sz.mediaplayer.player.listeners;

import android.media.MediaCodec;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediaplayer.player.LivePlayer;

import java.io.IOException;
import java.security.InvalidKeyException;

/**
 * Turns ExoPlayer analytics callbacks into numeric events for the listener, calling it directly on
 * the callback thread. Callbacks not handled here keep the interface defaults.
 */
public class PlayerAnalyticsListener implements AnalyticsListener {

    /**
     * Nulled by release(). Every event send checks it first, but the player calls do not depend on
     * it.
     */
    private PlayerEventListener listener;

    /**
     * Must be non-null for onDecoderInitialized, onRenderedFirstFrame, state 3 with a listener,
     * and source errors, because those paths call it without a check.
     */
    private final LivePlayer player;

    /**
     * Display size after pixel aspect ratio and rotation, as last computed in onVideoSizeChanged.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Last raw state from onPlayerStateChanged. It is 0 until the first call, so isBuffering is
     * false until then.
     */
    private int playbackState;
    /**
     * Starts at -1, so the first video format whose rotation is not -1 triggers 2011.
     */
    private int videoRotation = -1;

    /**
     * Wall-clock ms of the last entry into state 2. Each entry into state 3 adds the time since
     * this value to totalBufferingMs.
     */
    private long bufferingStartMs = 0;
    private long totalBufferingMs = 0;

    public PlayerAnalyticsListener(PlayerEventListener listener, LivePlayer player){
        this.listener = listener;
        this.player = player;
    }


    /**
     * Only reached behind the SDK_INT check in isMediaCodecException. The && short-circuits, so
     * this class, added in API 21, is only named on 21 and above.
     */
    private static boolean isCodecException(Exception e) {
        return e instanceof MediaCodec.CodecException;
    }

    /**
     * When Util.SDK_INT is at least 21, a MediaCodec.CodecException counts at once. Otherwise the
     * exception counts only if its top stack frame is in android.media.MediaCodec. An empty stack
     * trace never counts.
     */
    private static boolean isMediaCodecException(Exception e) {
        if (Util.SDK_INT >= 21 && isCodecException(e)) {
            return true;
        }
        StackTraceElement[] stackTrace = e.getStackTrace();
        return stackTrace.length > 0 && stackTrace[0].getClassName().equals("android.media.MediaCodec");
    }

    /**
     * Only calls the interface default, like the other pass-through overrides in this class.
     */
    @Override
    public void onBandwidthEstimate(EventTime eventTime, int value, long first, long second) {
        AnalyticsListener.super.onBandwidthEstimate(eventTime, value, first, second);
    }

    @Override
    public void onSeekProcessed(EventTime eventTime) {
        AnalyticsListener.super.onSeekProcessed(eventTime);
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height,
                           int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Width is scaled by the pixel aspect ratio, then a 90 or 270 rotation swaps the axes.
        // Example: 720x480 with ratio 1.5 gives 1080x480, and with rotation 90 the stored size is
        // 480x1080.
        int w = (int) (width * pixelWidthHeightRatio);
        int h = height;
        boolean rotate = unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270;
        if (rotate) {
            videoWidth = h;
            videoHeight = w;
        } else {
            videoWidth = w;
            videoHeight = h;
        }
        // The fields are updated even with no listener, so the getters stay current after
        // release().
        if(listener != null){
            Bundle data = new Bundle();
            data.putInt("EVT_PARAM1", videoWidth);
            data.putInt("EVT_PARAM2", videoHeight);
            listener.onEvent(2009, data);
        }
    }

    @Override
    public void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) {
        // Track type 2 is the video track in ExoPlayer, so format changes on audio and other
        // tracks are ignored.
        if (trackType == 2) {
            // 2011 fires only when format.rotationDegrees differs from the last value sent, which starts at -1.
            // videoRotation is updated only when the event fires, so with a null listener it never
            // changes.
            if (listener != null && format.rotationDegrees != videoRotation) {
                Bundle data = new Bundle();
                data.putInt("EVT_PARAM1", format.rotationDegrees);
                listener.onEvent(2011, data);
                videoRotation = format.rotationDegrees;
            }
        }
    }

    @Override
    public void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
        // Only video decoders report. When the player needs progress updates, 2010 is sent before
        // 2008. With a null listener, needsProgressUpdate is not called.
        if (trackType == 2) {
            if (listener != null) {
                if (player.needsProgressUpdate()) {
                    listener.onEvent(2010, null);
                }
                listener.onEvent(2008, null);
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int state) {
        // State 0 releases audio before 2006 is sent. State 4 in onPlayerStateChanged sends the same 2006.
        if (state == 0) {
            if (player != null) {
                player.releaseAudio();
            }
            // Sent even when player is null, because the two checks are independent.
            if(listener != null){
                listener.onEvent(2006, null);
            }
        }
    }

    /**
     * 清理
     */
    public void release() {
        // Player calls from the callbacks keep running after this; only listener events stop.
        this.listener = null;
    }

    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        // Every first-frame report resumes the player, with or without a listener.
        player.resume();
    }

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        // Stored before the switch, so isBuffering() reflects every state, including ones the switch
        // ignores.
        this.playbackState = playbackState;
        // States 2, 3 and 4 are ExoPlayer's buffering, ready and ended states. Idle falls to the
        // default branch.
        switch (playbackState) {
            case 2:
                //缓冲中
                bufferingStartMs = System.currentTimeMillis();
                if (listener != null) {
                    listener.onEvent(2007, null);
                }
                break;
            case 3:
                //播放中
                long currentTimeMillis = System.currentTimeMillis();
                // Example: entering state 2 at 10,000 ms and state 3 at 10,750 ms adds 750 ms.
                totalBufferingMs += currentTimeMillis - bufferingStartMs;
                if (listener != null) {
                    // When the player needs progress updates, 2014 is sent before 2004.
                    if (player.needsProgressUpdate()) {
                        listener.onEvent(2014, null);
                    }
                    listener.onEvent(2004, null);
                }
                break;
            case 4:
                if (listener != null) {
                    // The listener hears 2006 before the player's tasks are cancelled.
                    listener.onEvent(2006, null);
                }
                if (player != null) {
                    player.cancelTasks();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime,
                           int droppedFrames, long elapsedMs) {
        if(listener != null){
            // One 2107 is sent per dropped-frames report. The frame count and the elapsed time are
            // not passed on.
            listener.onEvent(2107, null);
        }
    }


    /**
     * 是否处于缓冲状态
     */
    public boolean isBuffering() {
        // True only while the last state seen by onPlayerStateChanged is 2.
        return 2 == playbackState;
    }

    /**
     * 获取视频宽
     */
    public int getVideoWidth() {
        // Zero until the first onVideoSizeChanged.
        return videoWidth;
    }

    /**
     * 获取视频高
     */
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        if (error != null) {
            if (player != null) {
                // Every non-null error cancels the player's tasks first, whatever its type and
                // whether or not an event follows.
                player.cancelTasks();
            }
            int type = error.type;
            final int errorCodeNetworkUnavailable = -2301;
            final int codecInitError = 2106;
            final int audioDecoderError = 2102;
            final int videoDecoderError = 2101;
            if (type == 0) {
                // source error
                IOException ioException = error.getSourceException();
                // A source error with no IOException still ends in -2301 below.
                if (ioException != null) {
                    Throwable cause = ioException.getCause();
                    // -2306 is sent only when the player needs progress updates, and this branch
                    // does not stop the later checks.
                    if (ioException instanceof ParserException) {
                        if (player.needsProgressUpdate()) {
                            if (listener != null) {
                                final int liveStreamUrlParserError = -2306;
                                listener.onEvent(liveStreamUrlParserError, null);
                            }
                        }
                    }
                    // On a live stream, an InvalidKeyException wrapped one level inside a
                    // RuntimeException cause gives -2305. Example chain: IOException, then
                    // RuntimeException, then InvalidKeyException.
                    if (cause instanceof RuntimeException) {
                        cause = cause.getCause();
                        final int liveEncryptedStream = -2305;
                        if (player.isLiveType() && cause != null && cause instanceof InvalidKeyException) {
                            if (listener != null) {
                                listener.onEvent(liveEncryptedStream, null);
                            }
                        }
                    }
                }
                // Sent for every source error, so the listener may receive -2306 or -2305 followed
                // by -2301.
                if (listener != null) {
                    listener.onEvent(errorCodeNetworkUnavailable, null);
                }
            } else if (type == 1) {
                // renderer error
                final Exception cause = error.getRendererException();
                // A decoder that fails to start sends 2106. toggleMode is then asked for video
                // when the mime type starts with "video", at position 0. A null mime type sends
                // the event without a mode switch.
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    if (listener != null) {
                        listener.onEvent(codecInitError, null);
                    }
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    if (decoderInitializationException != null) {
                        String mimeType = decoderInitializationException.mimeType;
                        if (mimeType != null) {
                            player.toggleMode(mimeType.startsWith("video"), 0);
                        }
                    }
                } else if (isMediaCodecException(cause)) {
                    // A media codec failure sends 2101 for a video renderer or 2102 for an audio
                    // one, then switches mode at the current position plus one.
                    if (null == player) return;
                    int rendererIndex = error.rendererIndex;
                    int renderType = player.getRendererType(rendererIndex);
                    // A negative renderer index ends here, with no event and no mode switch.
                    if(rendererIndex < 0){
                        return;
                    }
                    boolean isVideo = false;
                    if (2 == renderType) {
                        isVideo = true;
                        if (listener != null) {
                            listener.onEvent(videoDecoderError, null);
                        }
                    } else if (1 == renderType) {
                        if (listener != null) {
                            listener.onEvent(audioDecoderError, null);
                        }
                    }
                    // Renderer types other than 1 and 2 send no event, but still switch with
                    // isVideo false. Example: a position of 42 gives toggleMode(isVideo, 43).
                    player.toggleMode(isVideo, (int) player.getPosition() + 1);
                }
            } else if (type == 2) {
                // unexpected error
                final Exception exception = error.getUnexpectedException();
                // The same decoder handling as for renderer errors, except that a negative index
                // is taken as video and a negative renderer type returns with no switch.
                if (isMediaCodecException(exception)) {
                    if (null == player) return;
                    int index = error.rendererIndex;
                    int rendererType;
                    if (index >= 0) {
                        rendererType = player.getRendererType(index);
                    } else {
                        rendererType = 2; // unknown renderer type, treat as video
                    }
                    if (rendererType < 0) return;
                    boolean isVideo = false;
                    if (2 == rendererType) {
                        isVideo = true;
                        if (listener != null) {
                            listener.onEvent(videoDecoderError, null);
                        }
                    } else if (1 == rendererType) {
                        if (listener != null) {
                            listener.onEvent(audioDecoderError, null);
                        }
                    }
                    player.toggleMode(isVideo, (int) player.getPosition() + 1);
                }
            }
        }

    }

    /**
     * This override and the ones below only call the interface defaults, so they behave as if they
     * were not overridden.
     */
    @Override
    public void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    @Override
    public void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters value) {
        AnalyticsListener.super.onPlaybackParametersChanged(eventTime, value);
    }

    @Override
    public void onAudioUnderrun(EventTime eventTime, int value, long first, long second) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, value, first, second);
    }

    @Override
    public void onRepeatModeChanged(EventTime eventTime, int value) {
        AnalyticsListener.super.onRepeatModeChanged(eventTime, value);
    }

    @Override
    public void onDrmKeysLoaded(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysLoaded(eventTime);
    }

    @Override
    public void onVolumeChanged(EventTime eventTime, float value) {
        AnalyticsListener.super.onVolumeChanged(eventTime, value);
    }

    @Override
    public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelections) {
        AnalyticsListener.super.onTracksChanged(eventTime, trackGroupArray, trackSelections);
    }

    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData data) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, data);
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, flag);
    }

    @Override
    public void onDecoderDisabled(EventTime eventTime, int value, DecoderCounters decoderData) {
        AnalyticsListener.super.onDecoderDisabled(eventTime, value, decoderData);
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo info, MediaLoadData data) {
        AnalyticsListener.super.onLoadCompleted(eventTime, info, data);
    }

    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo info, MediaLoadData data) {
        AnalyticsListener.super.onLoadCanceled(eventTime, info, data);
    }

    @Override
    public void onDrmSessionManagerError(EventTime eventTime, Exception exception) {
        AnalyticsListener.super.onDrmSessionManagerError(eventTime, exception);
    }

    @Override
    public void onDrmKeysRemoved(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(EventTime eventTime, int value) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, value);
    }

    @Override
    public void onLoadingChanged(EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onLoadingChanged(eventTime, flag);
    }

    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo info, MediaLoadData data, IOException exception, boolean flag) {
        AnalyticsListener.super.onLoadError(eventTime, info, data, exception, flag);
    }

    @Override
    public void onDecoderEnabled(EventTime eventTime, int value, DecoderCounters decoderData) {
        AnalyticsListener.super.onDecoderEnabled(eventTime, value, decoderData);
    }

    @Override
    public void onMetadata(EventTime eventTime, Metadata metadata) {
        AnalyticsListener.super.onMetadata(eventTime, metadata);
    }

    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int first, int second) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, first, second);
    }

    @Override
    public void onShuffleModeChanged(EventTime eventTime, boolean flag) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, flag);
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int value) {
        AnalyticsListener.super.onTimelineChanged(eventTime, value);
    }

    @Override
    public void onLoadStarted(EventTime eventTime, LoadEventInfo info, MediaLoadData data) {
        AnalyticsListener.super.onLoadStarted(eventTime, info, data);
    }

    @Override
    public void onSeekStarted(EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Override
    public void onDrmKeysRestored(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRestored(eventTime);
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int value) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, value);
    }

    @Override
    public void onUpstreamDiscarded(EventTime eventTime, MediaLoadData data) {
        AnalyticsListener.super.onUpstreamDiscarded(eventTime, data);
    }
}
