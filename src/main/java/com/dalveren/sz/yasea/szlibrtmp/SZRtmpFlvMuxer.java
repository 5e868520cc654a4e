package com.dalveren.sz.yasea.szlibrtmp;

import com.dalveren.shopeexlog.config.ShopeeLog;

/**
 * Java side of the native librtmp FLV muxer ({@code libszrtmp}): it opens the RTMP session,
 * wraps each encoded frame in an FLV tag and sends it. The native library is not part of this
 * build; without it {@link #open} answers {@link SZRtmpResult#ERR_NOT_LOADED} and every write
 * {@link SZRtmpResult#ERR_NOT_CONNECTED}, so the publisher reports a failed connection.
 */
public class SZRtmpFlvMuxer {

    private static final String TAG = "SZRtmpFlvMuxer";
    private static boolean sLoaded;

    static {
        try {
            System.loadLibrary("szrtmp");
            sLoaded = true;
        } catch (Throwable e) {
            ShopeeLog.warn(TAG, "librtmp not available: " + e.getMessage());
        }
    }

    private final IRtmpListener mListener;
    private long mHandle;
    private volatile boolean mConnected;
    private String mServerIp = "";
    private int mSampleRate;
    private int mChannelCount;

    public SZRtmpFlvMuxer(IRtmpListener listener) {
        mListener = listener;
    }

    public void initAudioFormat(int sampleRate, int channelCount) {
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
    }

    /** Connects to {@code url}; a positive result means the stream is open for publishing. */
    public synchronized int open(String url, int width, int height) {
        if (!sLoaded) {
            return SZRtmpResult.ERR_NOT_LOADED;
        }
        mHandle = nativeCreate(this);
        int ret = nativeOpen(mHandle, url, width, height, mSampleRate, mChannelCount);
        mConnected = ret > 0;
        if (mConnected) {
            String ip = nativeGetServerIp(mHandle);
            mServerIp = ip == null ? "" : ip;
        }
        return ret;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public String getServerIp() {
        return mServerIp;
    }

    public synchronized int writeVideo(byte[] data, int offset, int size, int dts) {
        return mConnected ? nativeWrite(mHandle, 9, data, offset, size, dts) : SZRtmpResult.ERR_NOT_CONNECTED;
    }

    public synchronized int writeVideoWithSei(byte[] data, int offset, int size, int dts, byte[] sei, int seiOffset, int seiSize) {
        if (!mConnected) {
            return SZRtmpResult.ERR_NOT_CONNECTED;
        }
        return nativeWriteVideoWithSei(mHandle, data, offset, size, dts, sei, seiOffset, seiSize);
    }

    public synchronized int writeAudio(byte[] data, int offset, int size, int dts) {
        return mConnected ? nativeWrite(mHandle, 8, data, offset, size, dts) : SZRtmpResult.ERR_NOT_CONNECTED;
    }

    public synchronized int writeSei(byte[] data, int offset, int size, int dts) {
        return mConnected ? nativeWrite(mHandle, 10, data, offset, size, dts) : SZRtmpResult.ERR_NOT_CONNECTED;
    }

    /** Ends the stream; the session stays until {@link #close}. */
    public synchronized void stop() {
        if (mConnected) {
            nativeStop(mHandle);
            mConnected = false;
        }
    }

    public synchronized void close() {
        stop();
        if (mHandle != 0) {
            nativeRelease(mHandle);
            mHandle = 0;
        }
    }

    // Called from the native side.
    void onNativeEvent(int event, int value) {
        switch (event) {
            case 1: mListener.onConnected(); break;
            case 2: mListener.onHandShaked(); break;
            case 3: mListener.onStreamOpened(); break;
            case 4: mListener.onBytesTransferred(value); break;
            default: break;
        }
    }

    private static native long nativeCreate(SZRtmpFlvMuxer owner);

    private static native int nativeOpen(long handle, String url, int width, int height, int sampleRate, int channelCount);

    private static native String nativeGetServerIp(long handle);

    private static native int nativeWrite(long handle, int tagType, byte[] data, int offset, int size, int dts);

    private static native int nativeWriteVideoWithSei(long handle, byte[] data, int offset, int size, int dts,
                                                      byte[] sei, int seiOffset, int seiSize);

    private static native void nativeStop(long handle);

    private static native void nativeRelease(long handle);
}
