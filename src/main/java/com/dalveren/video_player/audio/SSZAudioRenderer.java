/*
 * MediaCodec-based audio renderer that mirrors its input, output, format and lifecycle events to
 * an optional DecoderListener. Each override runs the superclass behaviour first and only then
 * notifies the listener. Every callback skips the notification when the listener is null. The DRM
 * session manager and clear-sample flag are accepted by the constructor but not forwarded.
 */
package com.dalveren.video_player.audio;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.dalveren.video_player.contract.DecoderListener;

public class SSZAudioRenderer extends MediaCodecAudioRenderer {

    private DecoderListener listener;

    public SSZAudioRenderer(
            Context context,
            DecoderListener listener,
            MediaCodecSelector mediaCodecSelector,
            DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys,
            boolean enableDecoderFallback,
            Handler eventHandler,
            AudioRendererEventListener eventListener,
            AudioSink audioSink) {
        // Since ExoPlayer 2.12 the DRM sessions come with the stream, not the renderer.
        super(context, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, audioSink);
        // May be null, which is why every callback checks it before use.
        this.listener = listener;
    }

    @Override
    protected void onQueueInputBuffer(DecoderInputBuffer buffer) {
        super.onQueueInputBuffer(buffer);
        if (listener != null) {
            // Reports the queued buffer's data, timestamp and key-frame flag after the superclass
            // has queued it.
            listener.onInputSample(buffer.data, buffer.timeUs, buffer.isKeyFrame());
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
            listener.onReleased();
        }
    }

    @Override
    protected DecoderReuseEvaluation onInputFormatChanged(FormatHolder formatHolder) throws ExoPlaybackException {
        // Returns the superclass's reuse decision unchanged; the listener only learns the new
        // format after that decision is made.
        DecoderReuseEvaluation evaluation = super.onInputFormatChanged(formatHolder);
        if (listener != null) {
            listener.onInputFormatChanged(formatHolder.format);
        }
        return evaluation;
    }

    @Override
    protected void onProcessedOutputBuffer(long presentationTimeUs) {
        super.onProcessedOutputBuffer(presentationTimeUs);
        if (listener != null) {
            // Called once per processed output buffer; the listener gets no payload, only the
            // presentation time.
            listener.onOutputSample(null, presentationTimeUs);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (listener != null) {
            // Reset is passed on after the superclass has reset its own state.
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
