package com.dalveren.video_player.audio;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.google.android.exoplayer2.decoder.SimpleOutputBuffer;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.video_player.contract.DecoderListener;
import com.dalveren.video_player.exception.SSZAudioDecoderException;
import com.dalveren.video_player.utils.AudioFormatUtils;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * The FFmpeg audio decoder {@link FfmpegAudioRenderer} creates, over the media SDK's native ffmpeg
 * ({@link com.dalveren.sz.ffmpeg.FfmpegAudioDecoder}); each queued input is told to the listener.
 */
final class FfmpegAudioDecoder
        extends SimpleDecoder<DecoderInputBuffer, SimpleOutputBuffer, SSZAudioDecoderException> {

    private static final int OUTPUT_BUFFER_SIZE_16BIT = 65536;
    private static final int OUTPUT_BUFFER_SIZE_32BIT = 131072;

    private final String codecName;
    @Nullable
    private final byte[] extraData;
    private final int encoding;
    private final int outputBufferSize;
    @Nullable
    private final DecoderListener listener;

    private long nativeContext;
    private boolean hasOutputFormat;
    private volatile int channelCount;
    private volatile int sampleRate;

    FfmpegAudioDecoder(int numInputBuffers, int numOutputBuffers, int initialInputBufferSize,
            Format format, boolean outputFloat, @Nullable DecoderListener listener)
            throws SSZAudioDecoderException {
        super(new DecoderInputBuffer[numInputBuffers], new SimpleOutputBuffer[numOutputBuffers]);
        if (!FfmpegLibrary.isAvailable()) {
            throw new SSZAudioDecoderException("Failed to load decoder native libraries.");
        }
        Assertions.checkNotNull(format.sampleMimeType);
        codecName = Assertions.checkNotNull(
                AudioFormatUtils.getCodecName(format.sampleMimeType, format.pcmEncoding));
        extraData = getExtraData(format.sampleMimeType, format.initializationData);
        encoding = outputFloat ? C.ENCODING_PCM_FLOAT : C.ENCODING_PCM_16BIT;
        outputBufferSize = outputFloat ? OUTPUT_BUFFER_SIZE_32BIT : OUTPUT_BUFFER_SIZE_16BIT;
        this.listener = listener;
        nativeContext = com.dalveren.sz.ffmpeg.FfmpegAudioDecoder.ffmpegAudioInitialize(
                codecName, extraData, outputFloat, format.sampleRate, format.channelCount);
        if (nativeContext == 0) {
            throw new SSZAudioDecoderException("Initialization failed.");
        }
        setInitialInputBufferSize(initialInputBufferSize);
    }

    @Override
    public String getName() {
        return "ffmpeg" + FfmpegLibrary.getVersion() + "-" + codecName;
    }

    @Override
    protected DecoderInputBuffer createInputBuffer() {
        return new DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DIRECT);
    }

    @Override
    protected SimpleOutputBuffer createOutputBuffer() {
        return new SimpleOutputBuffer(this::releaseOutputBuffer);
    }

    @Override
    protected SSZAudioDecoderException createUnexpectedDecodeException(Throwable error) {
        return new SSZAudioDecoderException("Unexpected decode error", error);
    }

    @Nullable
    @Override
    protected SSZAudioDecoderException decode(
            DecoderInputBuffer inputBuffer, SimpleOutputBuffer outputBuffer, boolean reset) {
        if (reset) {
            nativeContext = com.dalveren.sz.ffmpeg.FfmpegAudioDecoder.ffmpegAudioReset(nativeContext, extraData);
            if (nativeContext == 0) {
                return new SSZAudioDecoderException("Error resetting (see logcat).");
            }
        }
        ByteBuffer inputData = Util.castNonNull(inputBuffer.data);
        if (listener != null) {
            listener.onInputSample(inputData, inputBuffer.timeUs, inputBuffer.isKeyFrame());
        }
        int inputSize = inputData.limit();
        ByteBuffer outputData = outputBuffer.init(inputBuffer.timeUs, outputBufferSize);
        int result = com.dalveren.sz.ffmpeg.FfmpegAudioDecoder.ffmpegAudioDecode(
                nativeContext, inputData, inputSize, outputData, outputBufferSize);
        if (result == com.dalveren.sz.ffmpeg.FfmpegAudioDecoder.DECODE_AGAIN) {
            outputBuffer.setFlags(C.BUFFER_FLAG_DECODE_ONLY);
            return null;
        }
        if (result == com.dalveren.sz.ffmpeg.FfmpegAudioDecoder.DECODE_ERROR) {
            return new SSZAudioDecoderException("Error decoding (see logcat).");
        }
        if (!hasOutputFormat) {
            channelCount = com.dalveren.sz.ffmpeg.FfmpegAudioDecoder.ffmpegAudioGetChannelCount(nativeContext);
            sampleRate = com.dalveren.sz.ffmpeg.FfmpegAudioDecoder.ffmpegAudioGetSampleRate(nativeContext);
            if (sampleRate == 0 && "alac".equals(codecName)) {
                // ALAC gives its sample rate only in the last four bytes of its config.
                ParsableByteArray parsableExtraData = new ParsableByteArray(Assertions.checkNotNull(extraData));
                parsableExtraData.setPosition(extraData.length - 4);
                sampleRate = parsableExtraData.readUnsignedIntToInt();
            }
            hasOutputFormat = true;
        }
        outputData.position(0);
        outputData.limit(result);
        return null;
    }

    @Override
    public void release() {
        super.release();
        com.dalveren.sz.ffmpeg.FfmpegAudioDecoder.ffmpegAudioRelease(nativeContext);
        nativeContext = 0;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getEncoding() {
        return encoding;
    }

    /** The codec set-up data FFmpeg expects for the formats that need it, else null. */
    @Nullable
    private static byte[] getExtraData(String mimeType, List<byte[]> initializationData) {
        switch (mimeType) {
            case "audio/mp4a-latm":
            case "audio/opus":
                return initializationData.get(0);
            case "audio/alac":
                byte[] alacConfig = initializationData.get(0);
                int size = alacConfig.length + 12;
                ByteBuffer alac = ByteBuffer.allocate(size);
                alac.putInt(size);
                alac.putInt(0x616c6163); // type "alac"
                alac.putInt(0); // version 0, no flags
                alac.put(alacConfig, 0, alacConfig.length);
                return alac.array();
            case "audio/vorbis":
                byte[] header0 = initializationData.get(0);
                byte[] header1 = initializationData.get(1);
                byte[] vorbis = new byte[header0.length + header1.length + 6];
                vorbis[0] = (byte) (header0.length >> 8);
                vorbis[1] = (byte) (header0.length & 0xFF);
                System.arraycopy(header0, 0, vorbis, 2, header0.length);
                vorbis[header0.length + 4] = (byte) (header1.length >> 8);
                vorbis[header0.length + 5] = (byte) (header1.length & 0xFF);
                System.arraycopy(header1, 0, vorbis, header0.length + 6, header1.length);
                return vorbis;
            default:
                return null;
        }
    }
}
