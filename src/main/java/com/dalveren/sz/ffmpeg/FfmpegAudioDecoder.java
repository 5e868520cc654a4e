package com.dalveren.sz.ffmpeg;

import java.nio.ByteBuffer;

/**
 * The audio decoding calls of the media SDK's native ffmpeg build (see {@link FfmpegLibrary}).
 * Callers check {@link FfmpegLibrary#isAvailable()} first; no library loads here, so they are
 * reached on a device only.
 */
public final class FfmpegAudioDecoder {

    /** {@link #ffmpegAudioDecode} result: the input held no complete frame, nothing was output. */
    public static final int DECODE_AGAIN = -1;
    /** {@link #ffmpegAudioDecode} result: decoding failed. */
    public static final int DECODE_ERROR = -2;

    private FfmpegAudioDecoder() {
    }

    /** Opens the decoder; returns its native context, 0 on failure. */
    public static native long ffmpegAudioInitialize(String codecName, byte[] extraData,
            boolean outputFloat, int rawSampleRate, int rawChannelCount);

    /** Decodes one input; returns the bytes written to output, or DECODE_AGAIN / DECODE_ERROR. */
    public static native int ffmpegAudioDecode(long context, ByteBuffer inputData, int inputSize,
            ByteBuffer outputData, int outputSize);

    public static native int ffmpegAudioGetChannelCount(long context);

    public static native int ffmpegAudioGetSampleRate(long context);

    /** Flushes the decoder (reopening it with extraData where needed); returns the new context, 0 on failure. */
    public static native long ffmpegAudioReset(long context, byte[] extraData);

    public static native void ffmpegAudioRelease(long context);
}
