/*
 * Extends ExoPlayer's MediaCodec video renderer so that it reports the same video events as the
 * FFmpeg renderer to an optional PlaybackMetricsListener. Each hook runs the superclass behaviour
 * first and only then calls the listener, so listener code sees the renderer's updated state.
 */
package com.dalveren.sz.mediaplayer.renders.video;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalveren.sz.mediaplayer.contracts.PlaybackMetricsListener;

public class MediaCodecVideoListenerRenderer extends MediaCodecVideoRenderer {

    /**
     * Optional; every hook checks it for null before calling it.
     */
    private PlaybackMetricsListener listener;

    public MediaCodecVideoListenerRenderer(
            Context context,
            PlaybackMetricsListener listener,
            MediaCodecSelector mediaCodecSelector,
            long allowedJoiningTimeMs,
            DrmSessionManager drmSessionManager,
            boolean enableDecoderFallback,
            boolean enableDecoderFallbackOnError,
            Handler eventHandler,
            VideoRendererEventListener eventListener,
            int maxDroppedFramesToNotify) {
        // Since ExoPlayer 2.12 the DRM sessions come with the stream, not the renderer.
        super(context, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallbackOnError, eventHandler, eventListener, maxDroppedFramesToNotify);
        // enableDecoderFallbackOnError is what the superclass receives as its decoder fallback
        // flag.
        this.listener = listener;
    }

    @Override
    protected void onReset() {
        // Resets are reported only here, not by the FFmpeg renderer.
        super.onReset();
        if (listener != null) {
            listener.onVideoReset();
        }
    }

    @Override
    protected DecoderReuseEvaluation onInputFormatChanged(FormatHolder formatHolder) throws ExoPlaybackException {
        // The superclass evaluation is returned unchanged, so the listener has no effect on
        // whether the codec is reused.
        DecoderReuseEvaluation evaluation = super.onInputFormatChanged(formatHolder);
        if (listener != null) {
            listener.onVideoFormatChanged(formatHolder.format);
        }
        return evaluation;
    }

    @Override
    protected void onStarted() {
        super.onStarted();
        if (listener != null) {
            listener.onVideoStarted();
        }
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        if (listener != null) {
            listener.onVideoStopped();
        }
    }

    @Override
    protected void onDisabled() {
        super.onDisabled();
        if (listener != null) {
            listener.onVideoDisabled();
        }
    }

    @Override
    protected void onProcessedOutputBuffer(long presentationTimeUs) {
        // Reports the presentation time of each processed output buffer.
        super.onProcessedOutputBuffer(presentationTimeUs);
        if (listener != null) {
            listener.onVideoOutputProcessed(presentationTimeUs);
        }
    }

    @Override
    public void handleMessage(int messageType, Object message)
            throws ExoPlaybackException {
        // Only delegates, so surface and other messages are handled entirely by
        // MediaCodecVideoRenderer.
        super.handleMessage(messageType, message);
    }

    @Override
    protected void dropOutputBuffer(MediaCodecAdapter codec, int index, long presentationTimeUs) {
        // Reported after the superclass has dropped the output buffer at the given codec index.
        super.dropOutputBuffer(codec, index, presentationTimeUs);
        if (listener != null) {
            listener.onVideoFrameDropped();
        }
    }

    @Override
    protected void onQueueInputBuffer(DecoderInputBuffer buffer) throws ExoPlaybackException {
        // Reports the queued input with its data, timestamp and key-frame flag after the
        // superclass hook.
        super.onQueueInputBuffer(buffer);
        if (listener != null) {
            listener.onVideoInputQueued(buffer.data, buffer.timeUs, buffer.isKeyFrame());
        }
    }
}
