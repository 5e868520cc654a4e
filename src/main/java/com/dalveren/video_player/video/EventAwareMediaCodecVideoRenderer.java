/*
 * MediaCodec video renderer that forwards decoding events to a DecoderListener. Each overridden
 * hook first runs the superclass behaviour and then reports the matching event, but only if the
 * listener is not null. The events are input samples (data, time and key-frame flag), processed
 * output times, format changes, dropped frames, and start, stop, reset and disable. Because the
 * superclass runs first, an exception thrown there means the listener is never called for that
 * event.
 */
package com.dalveren.video_player.video;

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
import com.dalveren.video_player.contract.DecoderListener;

public class EventAwareMediaCodecVideoRenderer extends MediaCodecVideoRenderer {
    /**
     * Holds the DecoderListener. The constructor's parameter of the same name is a
     * VideoRendererEventListener and goes to the superclass instead.
     */
    private DecoderListener eventListener;


    public EventAwareMediaCodecVideoRenderer(Context context, DecoderListener listener, MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, boolean enableDecoderFallback, Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        // Since ExoPlayer 2.12 the DRM sessions come with the stream, not the renderer.
        super(context, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
        this.eventListener = listener;
    }


    protected void onQueueInputBuffer(DecoderInputBuffer buffer) throws ExoPlaybackException {
        super.onQueueInputBuffer(buffer);
        if (eventListener != null) {
            // The listener receives a reference to the buffer's own data, not a copy, so moving
            // its position or changing its contents affects the same buffer.
            eventListener.onInputSample(buffer.data, buffer.timeUs, buffer.isKeyFrame());

        }
    }

    protected void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        if (eventListener != null) {
            // Only the presentation time is reported for output, so the data argument is null.
            eventListener.onOutputSample(null, presentationTimeUs);

        }
    }

    protected DecoderReuseEvaluation onInputFormatChanged(FormatHolder formatHolder) throws ExoPlaybackException {
        DecoderReuseEvaluation evaluation = super.onInputFormatChanged(formatHolder);
        if (eventListener != null) {
            // Reported after the superclass has evaluated the change. The superclass's
            // decoder-reuse result is returned unchanged.
            eventListener.onInputFormatChanged(formatHolder.format);
        }
        return evaluation;
    }

    protected void onReset() {
        super.onReset();
        if (eventListener != null) {
            eventListener.onReset();
        }

    }


    protected void onStarted() {
        super.onStarted();
        if (eventListener != null) {
            eventListener.onStarted();
        }

    }

    @Override
    protected void onStopped() {
        super.onStopped();
        if (eventListener != null) {
            eventListener.onStopped();
        }
    }


    protected void dropOutputBuffer(MediaCodecAdapter codec, int index, long presentationTimeUs) {
        super.dropOutputBuffer(codec, index, presentationTimeUs);
        if (eventListener != null) {
            // Called once for each dropped output buffer, after the superclass has released it
            // from the codec.
            eventListener.onFrameDropped();

        }

    }

    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        // Adds nothing beyond the superclass; every message type is handled there.
        super.handleMessage(messageType, message);
    }

    protected void onDisabled() {
        super.onDisabled();
        if (eventListener != null) {
            // Disabling the renderer is reported to the listener as a release.
            eventListener.onReleased();
        }

    }


}
