/*
 * Declares static native entry points for video soft encoding, AAC encoding and AGC processing.
 * Each of the three groups has a call that returns a long handle (initJniVideoContext, aacOpen,
 * openAgc). The group's other methods take that handle back as their first argument, up to the
 * matching close call.
 */
package com.dalveren.sz.videoutils;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class SSZEncoderUtils {

    static {
        // Runs once, when the class is first initialized, so the first use of any method here
        // loads all three libraries in this order. If one cannot be found, System.loadLibrary
        // throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("ffmpegsz");
        System.loadLibrary("openh264");
        System.loadLibrary("sszenc");
    }

    /** 初始化JNI Context **/
    public static native long initJniVideoContext();
    public static native long initJniVideoContext(int type);

    /** 设置编码参数 **/
    public static native void setEncoderConfig(long context, int width, int height, int fps, int crf, int gop, int level, int pix_fmt, String pix_format);
    /** 软编码器的打开与关闭 **/
    public static native boolean openSoftEncoder(long context);
    public static native void closeSoftEncoder(long context);
    public static native void delayedCloseSoftEncoder(long context);
    /** 软编接口 **/
    public native synchronized static int softEncode(long context, MediaCodec.BufferInfo info, ByteBuffer buffer, byte[] byteArray, int type, long bufferAddr, int srcWidth, int srcHeight, int srcDataLength, int channelCount, boolean is_cvo, int rotateDegree);
    /**
     * Only the two video encode calls are static synchronized, so they share the lock on the
     * SSZEncoderUtils class. Encode calls from different threads therefore run one at a time, even
     * on different contexts. This variant takes its source as a ByteBuffer where softEncode takes
     * a byte[].
     */
    public native synchronized static int softEncodeDirectBuffer(long context, MediaCodec.BufferInfo info, ByteBuffer buffer, ByteBuffer srcBuffer, int type, long bufferAddr, int srcWidth, int srcHeight, int srcDataLength, int channelCount, boolean is_cvo, int rotateDegree);
    /** 释放context **/
    public static native void closeJniVideoContext(long context);
    /** 码率重置 **/
    public static native void setEncoderResetBitrate(long context, int bitRate);
    public static native void setEncoderResetParam(long context, int width, int height, int bitrate);
    /** aac编码器初始化**/
    public static native long aacOpen(int frequency, int nChannel, int bitrate);
    public static native void aacClose(long encodeHandle);
    /** aac软编码接口 **/
    public static native int aacSoftEncode(long encodeHandle, MediaCodec.BufferInfo info, ByteBuffer muxByteBuffer, byte[] dataArray, int readBytes, int sampleBytes, long uiFrameMillsecond);
    /**
     * Takes the same arguments as aacSoftEncode except that the source is a ByteBuffer; unlike the
     * video encode calls, the AAC calls take no class lock.
     */
    public static native int aacSoftEncodeDirectBuffer(long encodeHandle, MediaCodec.BufferInfo info, ByteBuffer muxByteBuffer, ByteBuffer buffer, int readBytes, int sampleBytes, long uiFrameMillsecond);
    /** 获取还未encode完成的缓存中的数据 **/
    public static native int delayedSoftEncode(long context, MediaCodec.BufferInfo info, ByteBuffer buffer);
    public static native boolean delayedFrames(long context);

    /** agc jni 相关接口 **/
   public static native long openAgc(int agc, int channelNum, int sampleRate, int nbSamples);
   public static native void closeAgc(long context);
   public static native int processAgc(long context, ByteBuffer data, int size, int bytesPerSample);
   public static native int setAgcConfig(long context, int targetLevelDbfs, int gainDb, int limiterEnable);
}
