/*
 * Wraps a native FFmpeg audio decoding context in ExoPlayer's SimpleDecoder buffer queue. The
 * constructor builds codec-specific extra data from the format, opens the native context and fixes
 * the output encoding and buffer size. decode reports each input to the listener, asks the native
 * decoder for PCM and, after the first successful call, stores the stream's channel count and
 * sample rate for the renderer. release frees the native context, so no decode may follow it.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.google.android.exoplayer2.decoder.SimpleOutputBuffer;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.dalveren.sz.ffmpeg.FfmpegAudioDecoder;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.mediaplayer.contracts.PlaybackMetricsListener;
import com.dalveren.video_player.exception.SSZAudioDecoderException;
import com.dalveren.video_player.utils.AudioFormatUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class FfmpegAudioSimpleDecoder
        extends SimpleDecoder<DecoderInputBuffer, SimpleOutputBuffer, SSZAudioDecoderException> {

    /**
     * Written on the decoding thread and read by the renderer through the getters; volatile, so
     * the renderer sees the written values without locking.
     */
    private volatile int sampleRate;
    private volatile int channelCount;

    private PlaybackMetricsListener listener;

    private final int maxChannelCount;
    private final int encoding;
    /**
     * Capacity of every output buffer in bytes (131072 for float, 65536 for 16-bit); the same
     * limit is handed to the native decode call.
     */
    private final int bufferSize;

    /**
     * null for codecs that need no extra data; it is passed again on every reset.
     */
    private final byte[] extraData;
    private final String codecName;
    /**
     * Handle of the native decoder; 0 means initialization or reset failed, and release sets it
     * back to 0.
     */
    private long nativeContext;
    /**
     * Set after the first successful decode so the native format is queried only once; a reset
     * leaves it set.
     */
    private boolean formatRead;

    public FfmpegAudioSimpleDecoder(
            int numInputBuffers,
            int numOutputBuffers,
            int initialInputBufferSize,
            Format format,
            boolean outputFloat,
            PlaybackMetricsListener listener)
            throws SSZAudioDecoderException {
        // SimpleDecoder owns these arrays and fills them through createInputBuffer and
        // createOutputBuffer.
        super(new DecoderInputBuffer[numInputBuffers], new SimpleOutputBuffer[numOutputBuffers]);
        // Fails with a decoder exception before any native call is attempted.
        if (!FfmpegLibrary.isAvailable()) {
            throw new SSZAudioDecoderException("Failed to load decoder native libraries.");
        }
        Assertions.checkNotNull(format.sampleMimeType);
        // Maps the MIME type and PCM encoding to an FFmpeg codec name; a null name makes
        // checkNotNull throw.
        String codecName =
                AudioFormatUtils.getCodecName(
                        format.sampleMimeType, format.pcmEncoding);

        Assertions.checkNotNull(codecName);
        this.codecName = codecName;
        extraData = buildCodecSpecificData(format.sampleMimeType, format.initializationData);
        maxChannelCount = outputFloat ? 4 : 2;
        encoding = outputFloat ? C.ENCODING_PCM_FLOAT : C.ENCODING_PCM_16BIT;
        bufferSize = outputFloat ? 131072 : 65536;
        // The format's sample rate and channel count go to initialization, but the getters report
        // the values read back from the native context after decoding.
        nativeContext =
                FfmpegAudioDecoder.ffmpegAudioInitialize(
                        codecName, extraData, outputFloat, format.sampleRate, format.channelCount);
        if (nativeContext == 0) {
            throw new SSZAudioDecoderException("Initialization failed.");
        }
        setInitialInputBufferSize(initialInputBufferSize);
        this.listener = listener;
    }

    /**
     * Returns FFmpeg-compatible codec-specific initialization data ("extra data"), or {@code null}
     * if not required.
     */
    private static byte[] buildCodecSpecificData(String mimeType, List<byte[]> initializationData) {
        // Opus and LATM pass their first initialization entry through unchanged, Vorbis and ALAC
        // get framed data, and any other MIME type gets null; the first four throw if
        // initializationData lacks the entries they read.
        switch (mimeType) {
            case "audio/vorbis":
                return buildVorbisExtraData(initializationData);
            case "audio/opus":
                return initializationData.get(0);
            case "audio/alac":
                return buildAlacExtraData(initializationData);
            case "audio/mp4a-latm":
                return initializationData.get(0);
            default:
                return null;
        }
    }

    /**
     * Layout is two length bytes, header0, two zero bytes, two length bytes, header1. Example:
     * headers of 30 and 3000 bytes give 3036 bytes, starting 0x00 0x1E, with 0x0B 0xB8 at offsets
     * 34 and 35. Only the low 16 bits of each length fit.
     */
    private static byte[] buildVorbisExtraData(List<byte[]> initializationData) {
        byte[] header0 = initializationData.get(0);
        byte[] header1 = initializationData.get(1);
        byte[] extraData = new byte[header0.length + header1.length + 6];
        extraData[0] = (byte) (header0.length >> 8);
        extraData[1] = (byte) (header0.length & 0xFF);
        System.arraycopy(header0, 0, extraData, 2, header0.length);

        extraData[header0.length + 2] = 0;
        extraData[header0.length + 3] = 0;
        extraData[header0.length + 4] = (byte) (header1.length >> 8);
        extraData[header0.length + 5] = (byte) (header1.length & 0xFF);

        System.arraycopy(header1, 0, extraData, header0.length + 6, header1.length);
        return extraData;
    }

    /**
     * Layout is a 4-byte big-endian total size, the 4-byte type and 4 zero bytes, then the config;
     * a 24-byte config gives a 36-byte array whose first int is 36.
     */
    private static byte[] buildAlacExtraData(List<byte[]> initializationData) {
        byte[] alacSpecificConfig = initializationData.get(0);
        int extraDataSize = alacSpecificConfig.length + 12;
        ByteBuffer extraData = ByteBuffer.allocate(extraDataSize);
        extraData.putInt(extraDataSize);
        extraData.putInt(0x616c6163); // type=alac
        extraData.putInt(0); // version=0, flags=0
        extraData.put(alacSpecificConfig, 0, alacSpecificConfig.length);
        return extraData.array();
    }

    public int getMaxChannelCount() {
        return maxChannelCount;
    }

    public int getEncoding() {
        return encoding;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    @Override
    protected DecoderInputBuffer createInputBuffer() {
        // Direct allocation makes inputBuffer.data a direct ByteBuffer, which is handed to the
        // native decode call.
        return new DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DIRECT);
    }

    @Override
    public String getName() {
        return "ffmpeg" + FfmpegLibrary.getVersion() + "-" + codecName;
    }

    @Override
    public void release() {
        // The superclass release runs first and stops decoding, so the native context is freed
        // only when no decode call can still use it.
        super.release();
        FfmpegAudioDecoder.ffmpegAudioRelease(nativeContext);
        nativeContext = 0;
    }

    @Override
    protected SimpleOutputBuffer createOutputBuffer() {
        // Released output buffers return to this decoder's pool.
        return new SimpleOutputBuffer(this::releaseOutputBuffer);
    }

    @Override
    protected SSZAudioDecoderException createUnexpectedDecodeException(Throwable error) {
        return new SSZAudioDecoderException("Unexpected decode error", error);
    }

    /** Tells the listener of each input queued for decoding. */
    protected void onInputQueued(DecoderInputBuffer inputBuffer) {
        // Called from decode, so it runs on the decoding thread before the input is decoded.
        if (listener != null) {
            listener.onAudioInputQueued(inputBuffer.data, inputBuffer.timeUs);
        }
    }

    @Override
    protected SSZAudioDecoderException decode(
            DecoderInputBuffer inputBuffer, SimpleOutputBuffer outputBuffer, boolean reset) {
        // A reset replaces nativeContext with the handle the native reset returns, built from the
        // same extra data.
        if (reset) {
            nativeContext = FfmpegAudioDecoder.ffmpegAudioReset(nativeContext, extraData);
            if (nativeContext == 0) {
                return new SSZAudioDecoderException("Error resetting (see logcat).");
            }
        }
        ByteBuffer inputData = Util.castNonNull(inputBuffer.data);
        onInputQueued(inputBuffer);
        int inputSize = inputData.limit();
        ByteBuffer outputData = outputBuffer.init(inputBuffer.timeUs, bufferSize);
        int result = FfmpegAudioDecoder.ffmpegAudioDecode(nativeContext, inputData, inputSize, outputData, bufferSize);
        // A result of -1 is not an error: the buffer gets the flag value of
        // C.BUFFER_FLAG_DECODE_ONLY so it is skipped, and decoding goes on.
        if (result == -1) {
            // Mark the buffer as decode-only.
            outputBuffer.setFlags(Integer.MIN_VALUE);
            return null;
        }
        // Any result other than -1 or -2 is the number of PCM bytes written, and it becomes the
        // output buffer's limit.
        if (result == -2) {
            return new SSZAudioDecoderException("Error decoding (see logcat).");
        }
        if (!formatRead) {
            channelCount = FfmpegAudioDecoder.ffmpegAudioGetChannelCount(nativeContext);
            int sampleRate = FfmpegAudioDecoder.ffmpegAudioGetSampleRate(nativeContext);
            // The stored rate is read big-endian: bytes 00 00 AC 44 give 44100.
            if (sampleRate == 0 && "alac".equals(codecName)) {
                Assertions.checkNotNull(extraData);
                // Fall back to the sample rate stored in the last four bytes of the ALAC extra data.
                ParsableByteArray parser = new ParsableByteArray(extraData);
                parser.setPosition(extraData.length - 4);
                sampleRate = parser.readUnsignedIntToInt();
            }
            this.sampleRate = sampleRate;
            formatRead = true;
        }
        ((Buffer) outputData).position(0);
        ((Buffer) outputData).limit(result);
        return null;
    }
}
