/*
 * Wraps a native audio processor that is set up at construction, configured with channel count and
 * sample rate, given a playback speed, and then fed buffers through queueInBuffer, which returns
 * the native result as an int.
 */
package com.dalveren.sz.mediasdk.medianative;

import java.nio.ByteBuffer;

public class SSZMediaAudioProcessor {
    private long mNativeContext = 0;

    static {
        System.loadLibrary("audioprocess");
    }

    public SSZMediaAudioProcessor() {
        nativeSetUp();
    }

    public void setSpeed(float speed) {
        nativeSetSpeed(speed);
    }

    /**
     * The input and output buffers and their encode types go to native in call order, and the
     * return value is passed back unchanged.
     */
    public int queueInBuffer(ByteBuffer in, int size, int inputEncodeType, ByteBuffer out,
        int outputEncodeType) {
        return nativeProcess(in, size, inputEncodeType, out, outputEncodeType);
    }

    public void configure(int channelCount, int sampleRate) {
        nativeConfigure(channelCount, sampleRate);
    }

    public void release() {
        nativeRelease();
    }
    private native void nativeSetUp();

    private native void nativeSetSpeed(float speed);

    private native int nativeProcess(ByteBuffer src, int offset, int size, ByteBuffer dst, int output_size);

    private native void nativeRelease();

    private native void nativeConfigure(int channelCount, int sampleRate);
}
