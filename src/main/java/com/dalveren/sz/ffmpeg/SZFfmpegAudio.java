package com.dalveren.sz.ffmpeg;

import java.nio.ByteBuffer;

/**
 * Software audio decoder of the native ffmpeg build, used where MediaCodec cannot decode a
 * track: compressed samples go in with queueInputBuffer, PCM (16 bit, at the asked rate and
 * channel count) comes out through the callback as a native buffer address. start() fails with
 * IllegalStateException when the native library or the codec is not there.
 */
public class SZFfmpegAudio {

    public interface ISZFfmpegAuidoCallback {
        /**
         * A decoded frame of size bytes at dataAddress (valid during the call); flags carry
         * MediaCodec.BUFFER_FLAG_END_OF_STREAM after the last one.
         */
        void onAudioFrame(long dataAddress, int size, long presentationTimeUs, int flags);

        void onAudioOutputFormatChange(int sampleRate, int channelCount);
    }

    private long mNativeContext;
    private final String codecName;
    private final int outSampleRate;
    private final int outChannelCount;
    private ISZFfmpegAuidoCallback callback;
    private ByteBuffer initialData;

    public SZFfmpegAudio(String codecName, int outSampleRate, int outChannelCount) {
        this.codecName = codecName;
        this.outSampleRate = outSampleRate;
        this.outChannelCount = outChannelCount;
    }

    /**
     * An AAC decoder.
     */
    public SZFfmpegAudio(int outSampleRate, int outChannelCount) {
        this("aac", outSampleRate, outChannelCount);
    }

    public void setCallback(ISZFfmpegAuidoCallback callback) {
        this.callback = callback;
    }

    /**
     * Codec-specific data (e.g. the AAC AudioSpecificConfig, "csd-0"), read on start().
     */
    public void setInitialData(ByteBuffer initialData) {
        this.initialData = initialData;
    }

    public void start() {
        if (!FfmpegLibrary.isAvailable()) {
            throw new IllegalStateException("ffmpeg is not available for " + codecName);
        }
        ByteBuffer extra = null;
        if (initialData != null) {
            extra = ByteBuffer.allocateDirect(initialData.remaining());
            extra.put(initialData.duplicate()).flip();
        }
        mNativeContext = nativeOpen(codecName, extra, extra == null ? 0 : extra.capacity(), outSampleRate, outChannelCount);
        if (mNativeContext == 0) {
            throw new IllegalStateException("ffmpeg cannot open " + codecName);
        }
    }

    /**
     * Decodes one sample; the frames it gives reach the callback before this returns.
     */
    public void queueInputBuffer(ByteBuffer buffer, int offset, int size, long presentationTimeUs, int flags) {
        if (mNativeContext != 0) {
            nativeDecode(mNativeContext, buffer, offset, size, presentationTimeUs, flags);
        }
    }

    public void flush() {
        if (mNativeContext != 0) {
            nativeFlush(mNativeContext);
        }
    }

    public void stop() {
        flush();
    }

    public void release() {
        if (mNativeContext != 0) {
            nativeClose(mNativeContext);
            mNativeContext = 0;
        }
    }

    // called from native
    private void onFrame(long dataAddress, int size, long presentationTimeUs, int flags) {
        if (callback != null) {
            callback.onAudioFrame(dataAddress, size, presentationTimeUs, flags);
        }
    }

    // called from native
    private void onFormatChange(int sampleRate, int channelCount) {
        if (callback != null) {
            callback.onAudioOutputFormatChange(sampleRate, channelCount);
        }
    }

    private native long nativeOpen(String codecName, ByteBuffer extraData, int extraSize, int outSampleRate, int outChannelCount);

    private native void nativeDecode(long context, ByteBuffer buffer, int offset, int size, long presentationTimeUs, int flags);

    private native void nativeFlush(long context);

    private native void nativeClose(long context);
}
