/*
 * Thin Java front for a native audio mixer; each method forwards straight to a native call that
 * works on the context in mNativeContext. Tracks are registered with addAudio, and the int it
 * returns is then passed as the track argument to the queue, flush, cache-size and volume calls.
 * Mixed output is pulled with queueOutputBuffer.
 */
package com.dalveren.sz.mediasdk.medianative;

import java.nio.ByteBuffer;

public class SSZMediaAudioMix {
    public static final int END_OF_STREAM = -4;//音频结束

    /**
     * Native context handle; no Java code here writes it, only the native methods use it.
     */
    private long mNativeContext;

    static {
        System.loadLibrary("mediautils");
    }

    /**
     * The native context is created at construction, so a new instance can take tracks right away.
     */
    public SSZMediaAudioMix() {
        nativeSetup();
    }

    public int addAudio(int channelCount, int freq, int inputFormat) {
        return nativeAddAudio(channelCount, freq, inputFormat);
    }

    public int queueInputBuffer(ByteBuffer data, int track, int offset, int size) {
        return nativeQueueInputBuffer(data, track, offset, size);
    }

    public int queueInputDirectAddress(long data, int track, int size) {
        return nativeQueueInputDirectAddress(data, track, size);
    }

    public int queueOutputBuffer(ByteBuffer data, int size) {
        return nativeQueueOutputBuffer(data, size);
    }

    public void flush(int track) {
        nativeFlush(track);
    }

    public int getCachecdSize(int track) {
        return nativeGetCachedSize(track);
    }

    public void setVolume(int track, int volume) {
        nativeSetVolume(track, volume);
    }

    public void release() {
        nativeRelease();
    }

    /**
     * Runs nativeFinalize on garbage collection, apart from the explicit release(); it does not
     * call super.finalize().
     */
    @Override
    protected void finalize() {
        nativeFinalize();
    }

    private native void nativeFinalize();

    private native int nativeQueueInputBuffer(ByteBuffer buffer, int fd, int offset, int size);

    private native int nativeQueueInputDirectAddress(long buffer, int fd, int size);

    private native int nativeQueueOutputBuffer(ByteBuffer buffer, int size);

    private native void nativeFlush(int fd);//移除缓冲区中所有数据

    private native int nativeGetCachedSize(int fd);//获取缓冲区中数据大小

    private native int nativeAddAudio(int channelCount, int freq, int inputFormat);//添加需要混合的音频

    private native void nativeSetVolume(int index, int weight);//设置权重

    private native void nativeSetup();

    private native void nativeRelease();

}
