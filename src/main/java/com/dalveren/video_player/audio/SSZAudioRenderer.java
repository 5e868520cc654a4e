package com.dalveren.video_player.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.dalveren.video_player.contract.AudioRendererListener;

/**
 * MediaCodec audio renderer that forwards lifecycle and input events to an optional listener,
 * always after the base class has handled them.
 */
public class SSZAudioRenderer extends MediaCodecAudioRenderer {

    /**
     * May be null; every forwarding call checks it first.
     */
    private AudioRendererListener listener;

    public SSZAudioRenderer(
            Context context,
            AudioRendererListener listener,
            MediaCodecSelector mediaCodecSelector,
            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
            boolean playClearSamplesWithoutKeys,
            boolean enableDecoderFallback,
            Handler eventHandler,
            AudioRendererEventListener eventListener,
            AudioSink audioSink) {
        super(context, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys,
            enableDecoderFallback, eventHandler, eventListener, audioSink);
        this.listener = listener;
    }

    @Override
    protected void onQueueInputBuffer(DecoderInputBuffer buffer) {
        // The base class runs first, so the listener sees the buffer only after it has been queued
        // to the codec.
        super.onQueueInputBuffer(buffer);
        if (listener != null) {
            listener.onQueueInputBuffer(buffer.data, buffer.timeUs);
        }
    }

    @Override
    public void handleMessage(int messageType, Object message)
        throws ExoPlaybackException {
        super.handleMessage(messageType, message);
    }

    @Override
    protected void onDisabled() {
        super.onDisabled();
        if (listener != null) {
            listener.onDisabled();
        }
    }

    @Override
    protected void onInputFormatChanged(Format newFormat) throws ExoPlaybackException {
        // If the base class throws on the new format, the listener is never told about it.
        super.onInputFormatChanged(newFormat);
        if (listener != null) {
            listener.onInputFormatChanged(newFormat);
        }
    }

    @Override
    protected void onProcessedOutputBuffer(long presentationTimeUs) {
        // Called once per processed output buffer, unlike the FFmpeg renderer, which reports on
        // every render pass.
        super.onProcessedOutputBuffer(presentationTimeUs);
        if (listener != null) {
            listener.onProcessedOutputBuffer(presentationTimeUs);
        }
    }

    @Override
    protected void onReset() {
        // Reset, start and stop are all forwarded after the base class has finished its own
        // handling.
        super.onReset();
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    protected void onStarted() {
        super.onStarted();
        if (listener != null) {
            listener.onStarted();
        }
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        if (listener != null) {
            listener.onStopped();
        }
    }

}
