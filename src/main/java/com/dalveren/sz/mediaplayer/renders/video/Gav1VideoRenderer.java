package com.dalveren.sz.mediaplayer.renders.video;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.TraceUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.mediaplayer.contracts.PlaybackMetricsListener;
import com.dalveren.sz.mediaplayer.exception.SSZMediaVideoDecoderException;
import com.dalveren.sz.mediaplayer.extension.SSZMediaSimpleDecoderVideoRenderer;
import com.dalveren.sz.mediaplayer.extension.SSZMediaVideoDecoderInputBuffer;
import com.dalveren.sz.mediaplayer.extension.SSZMediaVideoDecoderOutputBuffer;
import com.dalveren.sz.mediaplayer.extension.SSZMediaVideoDecoderOutputBufferRenderer;

/**
 * A renderer for H.264 and H.265 video decoded with FFmpeg.
 *
 * <p>Message type {@link C#MSG_SET_SURFACE} sets the output {@link Surface}; message type 10000
 * sets the {@link SSZMediaVideoDecoderOutputBufferRenderer}.
 */
public class Gav1VideoRenderer extends SSZMediaSimpleDecoderVideoRenderer {

    /**
     * ceilDivide(1280, 64) = 20 and ceilDivide(720, 64) = 12, so 20 * 12 * 6144 / 2 = 737280
     * bytes.
     */
    private static final int defaultInputBufferSize =
            Util.ceilDivide(1280, 64)
                    * Util.ceilDivide(720, 64)
                    * 6144
                    / 2;

    private final int threadCount;
    private final int decodeThreads;
    private final int tileThreads;
    private FfmpegVideoSimpleDecoder gav1Decoder;

    private PlaybackMetricsListener listener;

    public Gav1VideoRenderer(
            long allowedJoiningTimeMs,
            Handler eventHandler,
            VideoRendererEventListener eventListener,
            int maxDroppedFramesToNotify,
            PlaybackMetricsListener listener) {
        // threads and decodeThreads default to 4 each.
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
        super(allowedJoiningTimeMs, eventHandler, eventListener, maxDroppedFramesToNotify,
                null, false);
        this.threadCount = threads;
        this.tileThreads = 2;
        this.decodeThreads = decodeThreads;
        this.listener = listener;
    }

    @Override
    protected int supportsFormatInternal(
            DrmSessionManager<ExoMediaCrypto> drmSessionManager, Format format) {
        // The MIME type is compared ignoring case; a null type is unsupported. Both AVC and HEVC
        // report seamless adaptation.
        if (("video/avc".equalsIgnoreCase(format.sampleMimeType) || "video/hevc".equalsIgnoreCase(format.sampleMimeType)) && FfmpegLibrary.isAvailable()) {
            return FORMAT_HANDLED | ADAPTIVE_SEAMLESS;
        } else {
            return FORMAT_UNSUPPORTED_TYPE;
        }
    }

    @Override
    protected SimpleDecoder<
            SSZMediaVideoDecoderInputBuffer,
            SSZMediaVideoDecoderOutputBuffer,
            SSZMediaVideoDecoderException>
    createDecoder(Format format, ExoMediaCrypto drmSessionManager)
            throws SSZMediaVideoDecoderException {
        TraceUtil.beginSection("createGav1Decoder");
        int initialInputBufferSize =
                format.maxInputSize != Format.NO_VALUE ? format.maxInputSize : defaultInputBufferSize;
        // Kept for rendering to a surface and for output mode changes.
        gav1Decoder =
                new FfmpegVideoSimpleDecoder(
                        threadCount, decodeThreads, initialInputBufferSize, tileThreads, format);
        TraceUtil.endSection();
        return gav1Decoder;
    }

    @Override
    protected void renderOutputBufferToSurface(
            SSZMediaVideoDecoderOutputBuffer outputBuffer, Surface surface)
            throws SSZMediaVideoDecoderException {
        // Reached if an output buffer arrives before createDecoder has run.
        if (gav1Decoder == null) {
            throw new SSZMediaVideoDecoderException(
                    "Failed to render output buffer to surface: decoder is not initialized.");
        }
        gav1Decoder.renderToSurface(outputBuffer, surface);
        // The renderer releases the buffer itself once it has been drawn.
        outputBuffer.release();
    }

    @Override
    public void handleMessage(int messageType, Object message)
            throws ExoPlaybackException {
        if (messageType == C.MSG_SET_SURFACE) {
            setOutputSurface((Surface) message);
        } else if (messageType == 10000) {
            setOutputBufferRenderer((SSZMediaVideoDecoderOutputBufferRenderer) message);
        } else {
            super.handleMessage(messageType, message);
        }
    }

    @Override
    protected void setDecoderOutputMode(int outputMode) {
        // Ignored before a decoder exists; the mode is not stored for a later decoder.
        if (gav1Decoder != null) {
            gav1Decoder.setOutputMode(outputMode);
        }
    }

    @Override
    protected void onInputFormatChanged(Format newFormat) throws ExoPlaybackException {
        // As in every hook below, the listener is called only after the superclass has handled the
        // event.
        super.onInputFormatChanged(newFormat);
        if (listener != null) {
            listener.onVideoFormatChanged(newFormat);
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
    protected void onQueueInputBuffer(SSZMediaVideoDecoderInputBuffer buffer) {
        super.onQueueInputBuffer(buffer);
        if (listener != null) {
            // Passes the input buffer's data as it is, along with its time and key-frame flag.
            listener.onVideoInputQueued(buffer.data, buffer.timeUs, buffer.isKeyFrame());
        }
    }

    @Override
    protected void dropOutputBuffer(SSZMediaVideoDecoderOutputBuffer outputBuffer) {
        super.dropOutputBuffer(outputBuffer);
        if (listener != null) {
            listener.onVideoFrameDropped();
        }
    }
}
