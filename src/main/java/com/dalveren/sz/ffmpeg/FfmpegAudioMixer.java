/*
 * Java handle for a native multi-track audio mixer. initMixer takes the track count and, for the
 * input and output sides, the sample rate, channel count, samples per frame, bits per sample and
 * format. Per-track input goes through dequeueInputBuffer or dequeueInputAddress with a track
 * index, and output is pulled with dequeueOutputBuffer. The constructor runs native_setup and
 * finalize runs native_finalize.
 */
package com.dalveren.sz.ffmpeg;

import com.dalveren.sz.mediasdk.NativeLibraryLoader;

import java.nio.ByteBuffer;

public class FfmpegAudioMixer {
    private long mNativeContext;

    static {
        NativeLibraryLoader.isLibraryAvailable();
    }

    public native int initMixer(int trackCount,
                                int inSampleRate, int inChannel, int inSamplePerFrame, int inBitsPerSample, int inFormat,
                                int outSampleRate, int outChannel, int outSamplePerFrame, int outBitsPerSample, int outFormat);

    public native int dequeueInputBuffer(ByteBuffer buffer, int size, int trackIndex, int sampleSize);

    public native int dequeueInputAddress(long address, int trackIndex, int sampleSize);

    public native int dequeueOutputBuffer(ByteBuffer buffer, int size);

    public final native void release();

    public FfmpegAudioMixer() {
        native_setup();
    }

    @Override
    protected void finalize() {
        // finalize calls only native_finalize; release is a separate public native call.
        native_finalize();
    }

    private final native void native_finalize();

    private final native void native_setup();
}
