/*
 * Decodes H.264 and H.265 with FfmpegVideoDecoder under ExoPlayer's DecoderVideoRenderer and sends
 * frames either to a Surface or to a VideoDecoderOutputBufferRenderer, chosen by message.
 * createDecoder passes the thread counts fixed at construction to each new decoder and keeps it,
 * so later surface rendering and output-mode changes reach that decoder. Lifecycle, format, input,
 * output and dropped-frame events are forwarded to an optional PlaybackMetricsListener after the
 * superclass hook runs.
 */
package com.dalveren.sz.mediaplayer.renders.video;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.C;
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
import com.dalveren.sz.mediaplayer.contracts.PlaybackMetricsListener;
import com.dalveren.video_player.exception.SSZVideoDecoderException;
import com.dalveren.video_player.video.FfmpegVideoDecoder;

/**
 * A renderer for H.264 and H.265 video decoded with FFmpeg.
 *
 * <p>Message type {@link C#MSG_SET_SURFACE} sets the output {@link Surface}; message type 10000
 * sets the {@link VideoDecoderOutputBufferRenderer}.
 */
public class Gav1VideoRenderer extends DecoderVideoRenderer {

    /**
     * Fallback input size for a 1280x720 frame in 64-pixel blocks: ceil(1280/64)=20,
     * ceil(720/64)=12, and 20*12*6144/2 = 737280 bytes.
     */
    private static final int defaultInputBufferSize =
            Util.ceilDivide(1280, 64)
                    * Util.ceilDivide(720, 64)
                    * 6144
                    / 2;

    /**
     * These thread counts are passed unchanged to every FfmpegVideoDecoder this renderer creates.
     */
    private final int threadCount;
    private final int decodeThreads;
    private final int tileThreads;
    private FfmpegVideoDecoder gav1Decoder;

    private PlaybackMetricsListener listener;

    public Gav1VideoRenderer(
            long allowedJoiningTimeMs,
            Handler eventHandler,
            VideoRendererEventListener eventListener,
            int maxDroppedFramesToNotify,
            PlaybackMetricsListener listener) {
        // The short constructor uses 4 for both the thread count and the decode thread count.
        this(
                allowedJoiningTimeMs,
                eventHandler,
                eventListener,
                maxDroppedFramesToNotify,
                Runtime.getRuntime().availableProcessors(),
                4,
                4,
                listener);
    }

    /**
     * {@code processorCount} is not used; the decoder's tile thread count is fixed at 2.
     */
    public Gav1VideoRenderer(
            long allowedJoiningTimeMs,
            Handler eventHandler,
            VideoRendererEventListener eventListener,
            int maxDroppedFramesToNotify,
            int processorCount, int threads, int decodeThreads,
            PlaybackMetricsListener listener) {
        super(allowedJoiningTimeMs, eventHandler, eventListener, maxDroppedFramesToNotify);
        this.threadCount = threads;
        this.tileThreads = 2;
        this.decodeThreads = decodeThreads;
        this.listener = listener;
    }

    @Override
    public String getName() {
        return "Gav1VideoRenderer";
    }

    @Override
    public int supportsFormat(Format format) {
        // Any AVC or HEVC format is accepted, whatever its profile, size or DRM, as long as the
        // native library loaded; the MIME comparison ignores case.
        if (("video/avc".equalsIgnoreCase(format.sampleMimeType) || "video/hevc".equalsIgnoreCase(format.sampleMimeType)) && FfmpegLibrary.isAvailable()) {
            return FORMAT_HANDLED | ADAPTIVE_SEAMLESS;
        } else {
            return FORMAT_UNSUPPORTED_TYPE;
        }
    }

    @Override
    protected FfmpegVideoDecoder createDecoder(Format format, ExoMediaCrypto drmSessionManager)
            throws SSZVideoDecoderException {
        TraceUtil.beginSection("createGav1Decoder");
        // Uses the format's maximum input size when declared, else the 737280-byte default.
        int initialInputBufferSize =
                format.maxInputSize != Format.NO_VALUE ? format.maxInputSize : defaultInputBufferSize;
        // Kept so that renderOutputBufferToSurface and setDecoderOutputMode act on the current
        // decoder.
        gav1Decoder =
                new FfmpegVideoDecoder(
                        threadCount, decodeThreads, initialInputBufferSize, tileThreads, format);
        TraceUtil.endSection();
        return gav1Decoder;
    }

    @Override
    protected void renderOutputBufferToSurface(
            VideoDecoderOutputBuffer outputBuffer, Surface surface)
            throws SSZVideoDecoderException {
        // Rendering before any decoder exists raises a decoder exception rather than failing on a
        // null reference.
        if (gav1Decoder == null) {
            throw new SSZVideoDecoderException(
                    "Failed to render output buffer to surface: decoder is not initialized.");
        }
        gav1Decoder.renderToSurface(outputBuffer, surface);
        // The buffer is released after being drawn, so the decoder can reuse it.
        outputBuffer.release();
    }

    @Override
    public void handleMessage(int messageType, Object message)
            throws ExoPlaybackException {
        if (messageType == C.MSG_SET_SURFACE) {
            // The two setOutput overloads of DecoderVideoRenderer pick the output target; a
            // message of the wrong type fails the cast.
            setOutput((Surface) message);
        } else if (messageType == 10000) {
            setOutput((VideoDecoderOutputBufferRenderer) message);
        } else {
            // Every other message type is left to the superclass.
            super.handleMessage(messageType, message);
        }
    }

    @Override
    protected void setDecoderOutputMode(int outputMode) {
        // Mode changes made before a decoder exists are not stored here.
        if (gav1Decoder != null) {
            gav1Decoder.setOutputMode(outputMode);
        }
    }

    @Override
    protected void onInputFormatChanged(FormatHolder formatHolder) throws ExoPlaybackException {
        // The listener sees the new format only after the superclass has processed it.
        super.onInputFormatChanged(formatHolder);
        if (listener != null) {
            listener.onVideoFormatChanged(formatHolder.format);
        }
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
    protected void onProcessedOutputBuffer(long lastProcessedOutputBufferTimeUs) {
        super.onProcessedOutputBuffer(lastProcessedOutputBufferTimeUs);
        if (listener != null) {
            listener.onVideoOutputProcessed(lastProcessedOutputBufferTimeUs);
        }
    }

    @Override
    protected void onQueueInputBuffer(VideoDecoderInputBuffer buffer) {
        super.onQueueInputBuffer(buffer);
        if (listener != null) {
            // Reports the queued input with its data, timestamp and key-frame flag after the
            // superclass hook.
            listener.onVideoInputQueued(buffer.data, buffer.timeUs, buffer.isKeyFrame());
        }
    }

    @Override
    protected void dropOutputBuffer(VideoDecoderOutputBuffer outputBuffer) {
        // Counted as a drop only after the superclass has dropped the buffer.
        super.dropOutputBuffer(outputBuffer);
        if (listener != null) {
            listener.onVideoFrameDropped();
        }
    }
}
