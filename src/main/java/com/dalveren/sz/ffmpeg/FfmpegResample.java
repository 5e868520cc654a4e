/*
 * Native-backed audio converter. Construction runs native_setup, initConvert sets the input and
 * output sample rate, channel count and format, processResample converts one buffer into
 * outBuffer, and finalize calls native_finalize.
 */
package com.dalveren.sz.ffmpeg;

import com.dalveren.sz.mediasdk.NativeLibraryLoader;

import java.nio.ByteBuffer;

public class FfmpegResample {
    private long mNativeContext;

    static {
        NativeLibraryLoader.isLibraryAvailable();
    }

    public native int initConvert(int inSampleRate, int inChannel, int inFormat,
                                  int outSampleRate, int outChannel, int outFormat);

    public native int processResample(ByteBuffer data, int size, int sampleSize, ByteBuffer outBuffer);

    public final native void release();

    public FfmpegResample() {
        native_setup();
    }

    @Override
    protected void finalize() {
        native_finalize();
    }

    private final native void native_finalize();

    private final native void native_setup();
}
