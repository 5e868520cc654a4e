/*
 * Extends ExoPlayer's MediaCodecAudioRenderer so that input, format, position and lifecycle events
 * also reach an optional PlaybackMetricsListener. Every override first runs the superclass logic
 * and then notifies the listener. With a null listener the renderer behaves like the base class.
 * The constructor accepts a DRM session manager and a clear-samples flag but does not pass them
 * on.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.dalveren.sz.mediaplayer.contracts.PlaybackMetricsListener;

public class MediaAudioRenderer extends MediaCodecAudioRenderer {

    /**
     * May be null, and every hook checks for it before calling it.
     */
    private PlaybackMetricsListener playbackListener;

    public MediaAudioRenderer(Context context, PlaybackMetricsListener playbackMetricsListener,
                              MediaCodecSelector mediaCodecSelector,
                              DrmSessionManager drmSessionManager,
                              boolean playClearSamplesWithoutKeys,
                              boolean enableDecoderFallback,
                              Handler eventHandler,
                              AudioRendererEventListener eventListener,
                              AudioSink audioSink) {
        // Since ExoPlayer 2.12 the DRM sessions come with the stream, not the renderer.
        super(context, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, audioSink);
        this.playbackListener = playbackMetricsListener;
    }

    @Override
    protected void onQueueInputBuffer(DecoderInputBuffer buffer) {
        // After the superclass hook, reports the buffer's data and timestamp.
        super.onQueueInputBuffer(buffer);
        if (playbackListener != null) {
            playbackListener.onAudioInputQueued(buffer.data, buffer.timeUs);
        }
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        // Delegates unchanged.
        super.handleMessage(messageType, message);
    }

    @Override
    protected void onDisabled() {
        super.onDisabled();
        if (playbackListener != null) {
            playbackListener.onAudioDisabled();
        }
    }

    @Override
    protected DecoderReuseEvaluation onInputFormatChanged(FormatHolder formatHolder) throws ExoPlaybackException {
        // The superclass decides first whether the decoder can be reused. The listener gets the
        // new Format, and the decision is returned unchanged.
        DecoderReuseEvaluation evaluation = super.onInputFormatChanged(formatHolder);
        if (playbackListener != null) {
            playbackListener.onAudioFormatChanged(formatHolder.format);
        }
        return evaluation;
    }

    @Override
    protected void onProcessedOutputBuffer(long presentationTimeUs) {
        // Reports each processed output buffer's presentation time as the current position.
        super.onProcessedOutputBuffer(presentationTimeUs);

        if (playbackListener != null) {
            playbackListener.onAudioPositionUpdated(presentationTimeUs);
        }
    }

    @Override
    protected void onReset() {
        // The listener is told after the superclass has reset.
        super.onReset();
        if (playbackListener != null) {
            playbackListener.onAudioReset();
        }
    }

    @Override
    protected void onStarted() {
        // Notifies after the superclass has started.
        super.onStarted();

        if (playbackListener != null) {
            playbackListener.onAudioStarted();
        }
    }

    @Override
    protected void onStopped() {
        // Notifies after the superclass has stopped.
        super.onStopped();

        if (playbackListener != null) {
            playbackListener.onAudioStopped();
        }
    }
}
