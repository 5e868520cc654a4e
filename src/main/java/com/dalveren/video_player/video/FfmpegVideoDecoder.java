package com.dalveren.video_player.video;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoDecoderInputBuffer;
import com.google.android.exoplayer2.video.VideoDecoderOutputBuffer;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.video_player.exception.SSZVideoDecoderException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The H.264/H.265 decoder {@link Gav1VideoRenderer} creates, over the media SDK's native ffmpeg
 * (see {@link FfmpegLibrary}; without it the constructor fails, and the renderer never claims a
 * format then). Frames are decoded to YUV in the output buffer and drawn on a surface by the
 * native side.
 */
public class FfmpegVideoDecoder
        extends SimpleDecoder<VideoDecoderInputBuffer, VideoDecoderOutputBuffer, SSZVideoDecoderException> {

    /** {@link #ffmpegVideoDecode} result: the input gave no frame (yet). */
    private static final int DECODE_NO_FRAME = 0;
    /** {@link #ffmpegVideoDecode} result: a frame was written to the output buffer. */
    private static final int DECODE_FRAME = 1;

    private final String codecName;
    private final int threads;
    @Nullable
    private byte[] extraData;
    private long nativeContext;
    private volatile int outputMode = C.VIDEO_OUTPUT_MODE_NONE;

    public FfmpegVideoDecoder(int numInputBuffers, int numOutputBuffers, int initialInputBufferSize,
            int threads, Format format) throws SSZVideoDecoderException {
        super(new VideoDecoderInputBuffer[numInputBuffers], new VideoDecoderOutputBuffer[numOutputBuffers]);
        if (!FfmpegLibrary.isAvailable()) {
            throw new SSZVideoDecoderException("Failed to load decoder native libraries.");
        }
        codecName = "video/hevc".equalsIgnoreCase(format.sampleMimeType) ? "hevc" : "h264";
        this.threads = threads;
        extraData = getExtraData(format.initializationData);
        nativeContext = ffmpegVideoInitialize(codecName, extraData, threads);
        if (nativeContext == 0) {
            throw new SSZVideoDecoderException("Initialization failed.");
        }
        setInitialInputBufferSize(initialInputBufferSize);
    }

    @Override
    public String getName() {
        return "ffmpeg" + FfmpegLibrary.getVersion() + "-" + codecName;
    }

    /** Output mode of the frames: {@link C#VIDEO_OUTPUT_MODE_YUV} or {@link C#VIDEO_OUTPUT_MODE_SURFACE_YUV}. */
    public void setOutputMode(int outputMode) {
        this.outputMode = outputMode;
    }

    /** A new input format: its codec set-up data is used when the decoder is next reset. */
    public void onInputFormatChanged(Format format) {
        extraData = getExtraData(format.initializationData);
    }

    @Override
    protected VideoDecoderInputBuffer createInputBuffer() {
        return new VideoDecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DIRECT);
    }

    @Override
    protected VideoDecoderOutputBuffer createOutputBuffer() {
        return new VideoDecoderOutputBuffer(this::releaseOutputBuffer);
    }

    @Override
    protected SSZVideoDecoderException createUnexpectedDecodeException(Throwable error) {
        return new SSZVideoDecoderException("Unexpected decode error", error);
    }

    @Nullable
    @Override
    protected SSZVideoDecoderException decode(VideoDecoderInputBuffer inputBuffer,
            VideoDecoderOutputBuffer outputBuffer, boolean reset) {
        if (reset) {
            nativeContext = ffmpegVideoReset(nativeContext, extraData, threads);
            if (nativeContext == 0) {
                return new SSZVideoDecoderException("Error resetting (see logcat).");
            }
        }
        ByteBuffer inputData = Util.castNonNull(inputBuffer.data);
        outputBuffer.init(inputBuffer.timeUs, outputMode, null);
        int result = ffmpegVideoDecode(nativeContext, inputData, inputData.limit(), outputBuffer,
                inputBuffer.isDecodeOnly());
        if (result == DECODE_NO_FRAME) {
            outputBuffer.addFlag(C.BUFFER_FLAG_DECODE_ONLY);
        } else if (result != DECODE_FRAME) {
            return new SSZVideoDecoderException("Error decoding (see logcat): " + result);
        }
        if (!inputBuffer.isDecodeOnly()) {
            outputBuffer.format = inputBuffer.format;
        }
        return null;
    }

    /** Draws a decoded frame on the surface. */
    public void renderToSurface(VideoDecoderOutputBuffer outputBuffer, Surface surface)
            throws SSZVideoDecoderException {
        if (outputBuffer.mode != C.VIDEO_OUTPUT_MODE_SURFACE_YUV) {
            throw new SSZVideoDecoderException("Invalid output mode.");
        }
        if (ffmpegVideoRenderFrame(nativeContext, surface, outputBuffer) != DECODE_FRAME) {
            throw new SSZVideoDecoderException("Buffer render error.");
        }
    }

    @Override
    public void release() {
        super.release();
        ffmpegVideoRelease(nativeContext);
        nativeContext = 0;
    }

    /** The codec set-up units (SPS/PPS, VPS for H.265) one after another, or null without any. */
    @Nullable
    private static byte[] getExtraData(List<byte[]> initializationData) {
        if (initializationData.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] data : initializationData) {
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }

    private static native long ffmpegVideoInitialize(String codecName, @Nullable byte[] extraData, int threads);

    private static native long ffmpegVideoReset(long context, @Nullable byte[] extraData, int threads);

    /** Decodes one input into the output buffer (its YUV planes); returns DECODE_NO_FRAME, DECODE_FRAME or a negative error. */
    private static native int ffmpegVideoDecode(long context, ByteBuffer inputData, int inputSize,
            VideoDecoderOutputBuffer outputBuffer, boolean decodeOnly);

    private static native int ffmpegVideoRenderFrame(long context, Surface surface, VideoDecoderOutputBuffer outputBuffer);

    private static native void ffmpegVideoRelease(long context);
}
