/*
 * createDecoder builds an FfmpegVideoDecoder from the buffer counts, thread count and input size,
 * and keeps it in the decoder field. The field is read later when rendering to a Surface, on
 * format changes and on output mode changes. Rendering throws while the field is null, and the
 * other two paths skip it. handleMessage routes the two kinds of output target to setOutput.
 * Lifecycle, dropped-frame, format and buffer hooks call the superclass first, as the
 * format-change hook does except for telling the decoder.
 */
package com.dalveren.video_player.video;

import android.os.Handler;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.TraceUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.DecoderVideoRenderer;
import com.google.android.exoplayer2.video.VideoDecoderInputBuffer;
import com.google.android.exoplayer2.video.VideoDecoderOutputBuffer;
import com.google.android.exoplayer2.video.VideoDecoderOutputBufferRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.video_player.contract.DecoderListener;
import com.dalveren.video_player.exception.SSZVideoDecoderException;

/**
 * FFmpeg-based video renderer that also reports lifecycle, dropped-frame, format and buffer events
 * to a DecoderListener. Each report is skipped while that listener is null.
 */
public class Gav1VideoRenderer extends DecoderVideoRenderer {
    /**
     * Computed once at class load and used only when format.maxInputSize is -1.
     */
    private static final int maxInputBufferSize = Util.ceilDivide(1280, 64) * Util.ceilDivide(720, 64) * 6144 / 2;

    /**
     * Null until createDecoder runs for the first time.
     */
    @Nullable
    private FfmpegVideoDecoder decoder;
    private final int threads;
    private final int numInputBuffers;
    private final int numOutputBuffers;
    private DecoderListener eventListener;

    public Gav1VideoRenderer(long allowedJoiningTimeMs, @Nullable Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify, DecoderListener listener) {
        // The defaults are one decoder thread per available processor, 4 input buffers and 4
        // output buffers.
        this(allowedJoiningTimeMs, eventHandler, eventListener, maxDroppedFramesToNotify, Runtime.getRuntime().availableProcessors(), 4, 4, listener);
    }

    public Gav1VideoRenderer(long allowedJoiningTimeMs, @Nullable Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify, int threads, int numInputBuffers, int numOutputBuffers, DecoderListener listener) {
        super(allowedJoiningTimeMs, eventHandler, eventListener, maxDroppedFramesToNotify);
        this.threads = threads;
        this.numInputBuffers = numInputBuffers;
        this.numOutputBuffers = numOutputBuffers;

        this.eventListener = listener;
    }

    // Only H.264 and H.265 are handled, and only when the FFmpeg library is loaded.
    @Override
    public String getName() {
        return "Gav1VideoRenderer";
    }

    @Override
    public int supportsFormat(Format format) {
        // The conditional operator binds last. The result is 0 when format.sampleMimeType matches neither
        // string, ignoring case, or when FfmpegLibrary is unavailable; otherwise it is 20.
        return !"video/avc".equalsIgnoreCase(format.sampleMimeType) && !"video/hevc".equalsIgnoreCase(format.sampleMimeType) || !FfmpegLibrary.isAvailable() ? 0 : 20;
    }

    protected FfmpegVideoDecoder createDecoder(Format format, ExoMediaCrypto mediaCrypto) throws SSZVideoDecoderException {
        TraceUtil.beginSection("createGav1Decoder");
        int initialInputBufferSize = format.maxInputSize;
        // -1 means the format gives no maximum. The fallback is then ceil(1280/64) * ceil(720/64)
        // * 6144 / 2 = 20 * 12 * 6144 / 2 = 737,280 bytes.
        if (initialInputBufferSize == -1) {
            initialInputBufferSize = maxInputBufferSize;
        }

        // The decoder is stored before it is returned, so rendering, format-change and output-mode
        // calls reach this same instance.
        this.decoder = new FfmpegVideoDecoder(this.numInputBuffers, this.numOutputBuffers, initialInputBufferSize, this.threads, format);
        TraceUtil.endSection();
        return this.decoder;
    }

    protected void renderOutputBufferToSurface(VideoDecoderOutputBuffer outputBuffer, Surface surface) throws SSZVideoDecoderException {
        if (this.decoder == null) {
            throw new SSZVideoDecoderException("Failed to render output buffer to surface: decoder is not initialized.");
        } else {
            decoder.renderToSurface(outputBuffer, surface);
            // The output buffer is released right after rendering, so a caller must not use it
            // afterwards.
            outputBuffer.release();
        }
    }

    // Message type 10000 carries the output buffer renderer.
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        // A type-1 message is cast to Surface; any other object type throws ClassCastException.
        if (messageType == 1) {
            this.setOutput((Surface) message);
        } else if (messageType == 10000) {
            this.setOutput((VideoDecoderOutputBufferRenderer) message);
        } else {
            // All other message types go to the superclass.
            super.handleMessage(messageType, message);
        }
    }

    protected void dropOutputBuffer(VideoDecoderOutputBuffer outputBuffer) {
        super.dropOutputBuffer(outputBuffer);

        // Called once for each dropped buffer, after the superclass has handled the drop.
        if (this.eventListener != null) {
            this.eventListener.onFrameDropped();
        }

    }

    protected void onDisabled() {
        super.onDisabled();
        if (this.eventListener != null) {
            // Disabling the renderer is reported to the listener as a release.
            this.eventListener.onReleased();
        }

    }

    protected void onStarted() {
        super.onStarted();
        if (this.eventListener != null) {
            this.eventListener.onStarted();
        }

    }

    protected void onStopped() {
        super.onStopped();
        if (this.eventListener != null) {
            this.eventListener.onStopped();
        }

    }

    protected void onInputFormatChanged(FormatHolder formatHolder) throws ExoPlaybackException {
        Format newFormat = formatHolder.format;
        // An existing decoder sees the new format before the superclass handles it. The listener
        // is told only after the superclass returns, so an exception thrown there skips it.
        if (this.decoder != null) {
            decoder.onInputFormatChanged(newFormat);
        }
        super.onInputFormatChanged(formatHolder);

        if (this.eventListener != null) {
            this.eventListener.onInputFormatChanged(newFormat);
        }
    }

    protected void onProcessedOutputBuffer(long presentationUs) {
        super.onProcessedOutputBuffer(presentationUs);
        if (this.eventListener != null) {
            // Only the presentation time is reported for output, so the data argument is null.
            this.eventListener.onOutputSample(null, presentationUs);
        }
    }

    protected void onQueueInputBuffer(VideoDecoderInputBuffer buffer) {
        super.onQueueInputBuffer(buffer);
        if (this.eventListener != null) {
            // The listener receives a reference to the buffer's own data, not a copy.
            this.eventListener.onInputSample(buffer.data, buffer.timeUs, buffer.isKeyFrame());
        }
    }

    protected void setDecoderOutputMode(int outputMode) {
        // A mode set before any decoder exists is dropped, not stored for later.
        if (decoder != null) {
            decoder.setOutputMode(outputMode);
        }
    }


}
