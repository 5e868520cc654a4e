package com.dalveren.video_player.video;

import android.os.Handler;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.g;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.TraceUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.video_player.contract.PlayerEventListener;
import com.dalveren.video_player.exception.SSZVideoDecoderException;
import com.dalveren.video_player.extension.SSZSimpleDecoderVideoRenderer;
import com.dalveren.video_player.extension.SSZVideoDecoderInputBuffer;
import com.dalveren.video_player.extension.SSZVideoDecoderOutputBuffer;
import com.dalveren.video_player.extension.SSZVideoDecoderOutputBufferRenderer;

/**
 * FFmpeg-based video renderer that also reports lifecycle, dropped-frame, format and buffer events
 * to a PlayerEventListener. Each report is skipped while that listener is null.
 */
public class Gav1VideoRenderer extends SSZSimpleDecoderVideoRenderer {
    /**
     * Computed once at class load and used only when format.k is -1.
     */
    private static final int maxInputBufferSize = Util.h(1280, 64) * Util.h(720, 64) * 6144 / 2;

    @Nullable
    private FfmpegVideoDecoder decoder;
    private final int threads;
    private final int numInputBuffers;
    private final int numOutputBuffers;
    private PlayerEventListener eventListener;

    public Gav1VideoRenderer(long allowedJoiningTimeMs, @Nullable Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify, PlayerEventListener listener) {
        // Uses one decoder thread per available processor, with 4 input and 4 output buffers.
        this(allowedJoiningTimeMs, eventHandler, eventListener, maxDroppedFramesToNotify, Runtime.getRuntime().availableProcessors(), 4, 4, listener);
    }

    public Gav1VideoRenderer(long allowedJoiningTimeMs, @Nullable Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify, int threads, int numInputBuffers, int numOutputBuffers, PlayerEventListener listener) {
        super(allowedJoiningTimeMs, eventHandler, eventListener, maxDroppedFramesToNotify, null, false);
        this.threads = threads;
        this.numInputBuffers = numInputBuffers;
        this.numOutputBuffers = numOutputBuffers;

        this.eventListener = listener;
    }

    // Only H.264 and H.265 are handled, and only when the FFmpeg library is loaded.
    protected int supportsFormatInternal(@Nullable DrmSessionManager<ExoMediaCrypto> drmSessionManager, Format format) {
        // The conditional operator binds last. The result is 0 when format.j matches neither
        // string, ignoring case, or when FfmpegLibrary is unavailable; otherwise it is 20.
        return !"video/avc".equalsIgnoreCase(format.j) && !"video/hevc".equalsIgnoreCase(format.j) || !FfmpegLibrary.isAvailable() ? 0 : 20;
    }

    protected g<SSZVideoDecoderInputBuffer, SSZVideoDecoderOutputBuffer, SSZVideoDecoderException> createDecoder(Format format, ExoMediaCrypto mediaCrypto) throws SSZVideoDecoderException {
        // beginSection and endSection must stay paired around decoder construction.
        TraceUtil.beginSection("createGav1Decoder");
        int initialInputBufferSize = format.k;
        if (initialInputBufferSize == -1) {
            initialInputBufferSize = maxInputBufferSize;
        }

        // Kept in a field so that rendering, drain state and output mode reach this instance. Each
        // createDecoder call replaces it.
        this.decoder = new FfmpegVideoDecoder(this.numInputBuffers, this.numOutputBuffers, initialInputBufferSize, this.threads, format);
        TraceUtil.endSection();
        return this.decoder;
    }

    protected void renderOutputBufferToSurface(SSZVideoDecoderOutputBuffer outputBuffer, Surface surface) throws SSZVideoDecoderException {
        // The decoder is null until createDecoder has run.
        if (this.decoder == null) {
            throw new SSZVideoDecoderException("Failed to render output buffer to surface: decoder is not initialized.");
        } else {
            decoder.renderToSurface(outputBuffer, surface);
            // The buffer is released once drawn, so callers must not touch it afterwards.
            outputBuffer.release();
        }
    }

    // Message type 10000 carries the output buffer renderer.
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        // The message must be a Surface or null, or the cast throws ClassCastException.
        // Unrecognized types go to the superclass.
        if (messageType == 1) {
            this.setOutputSurface((Surface) message);
        } else if (messageType == 10000) {
            this.setOutputBufferRenderer((SSZVideoDecoderOutputBufferRenderer) message);
        } else {
            super.handleMessage(messageType, message);
        }
    }

    protected void dropOutputBuffer(SSZVideoDecoderOutputBuffer outputBuffer) {
        super.dropOutputBuffer(outputBuffer);

        if (this.eventListener != null) {
            this.eventListener.onFrameDropped();
        }

    }

    protected void onDisabled() {
        super.onDisabled();
        if (this.eventListener != null) {
            this.eventListener.onRendererDisabled();
        }

    }

    protected void onStarted() {
        super.onStarted();
        if (this.eventListener != null) {
            this.eventListener.onRendererStarted();
        }

    }

    protected void onStopped() {
        super.onStopped();
        if (this.eventListener != null) {
            this.eventListener.onRendererStopped();
        }

    }

    protected void onInputFormatChanged(Format newFormat) throws ExoPlaybackException {
        // The decoder sees the new format before the superclass handles it; the listener is told
        // last.
        if (this.decoder != null) {
            decoder.onInputFormatChanged(newFormat);
        }
        super.onInputFormatChanged(newFormat);

        if (this.eventListener != null) {
            this.eventListener.onInputFormatChanged(newFormat);
        }
    }

    protected void onProcessedOutputBuffer(long presentationUs) {
        super.onProcessedOutputBuffer(presentationUs);
        if (this.eventListener != null) {
            this.eventListener.onOutputBufferProcessed(presentationUs);
        }
    }

    protected void onQueueInputBuffer(SSZVideoDecoderInputBuffer buffer) {
        super.onQueueInputBuffer(buffer);
        if (this.eventListener != null) {
            this.eventListener.onInputBufferQueued(buffer.data, buffer.timeUs, buffer.isKeyFrame());
        }
    }

    protected int getCodecDrainState() {
        // Defers to the superclass until a decoder exists.
        return decoder != null ? decoder.getCodecDrainState() : super.getCodecDrainState();
    }

    protected void setCodecDrainState(int codecDrainState) {
        // With no decoder the value is dropped, not passed to the superclass.
        if (decoder != null) {
            decoder.setCodecDrainState(codecDrainState);
        }
    }

    protected void setDecoderOutputMode(int outputMode) {
        // The output mode is ignored until a decoder exists.
        if (decoder != null) {
            decoder.setOutputMode(outputMode);
        }
    }


}
