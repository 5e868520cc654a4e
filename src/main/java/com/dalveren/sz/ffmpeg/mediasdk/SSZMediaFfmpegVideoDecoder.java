package com.dalveren.sz.ffmpeg.mediasdk;

import android.media.MediaCodec;
import android.view.Surface;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;

import java.nio.ByteBuffer;

/**
 * The video decoder of the media SDK's native ffmpeg build (see {@link FfmpegLibrary}), used in
 * MediaCodec's manner: queue compressed samples (null = end of stream), take decoded frames one by
 * one, render a taken frame into a surface. Without the library {@link #init} answers false and the
 * caller takes its MediaCodec path; no library loads here.
 */
public class SSZMediaFfmpegVideoDecoder {

    private long nativeContext;

    /**
     * Opens the decoder for an ffmpeg codec name with the track's codec-specific data (csd-1 may be
     * null); false when the library is absent or the codec does not open.
     */
    public boolean init(String codecName, ByteBuffer csd0, ByteBuffer csd1) {
        if (!FfmpegLibrary.isAvailable()) {
            return false;
        }
        nativeContext = ffmpegVideoInitialize(codecName, extraData(csd0, csd1));
        return nativeContext != 0;
    }

    private static byte[] extraData(ByteBuffer csd0, ByteBuffer csd1) {
        int size0 = csd0 != null ? csd0.remaining() : 0;
        int size1 = csd1 != null ? csd1.remaining() : 0;
        if (size0 + size1 == 0) {
            return null;
        }
        byte[] data = new byte[size0 + size1];
        if (csd0 != null) {
            csd0.duplicate().get(data, 0, size0);
        }
        if (csd1 != null) {
            csd1.duplicate().get(data, size0, size1);
        }
        return data;
    }

    /** Queues one sample (null data: the end of the stream); answers the native result, negative on failure. */
    public int queueInputBuffer(ByteBuffer data, int offset, int size, long timeUs) {
        if (nativeContext == 0) {
            return -1;
        }
        return ffmpegVideoQueueInput(nativeContext, data, offset, size, timeUs);
    }

    /**
     * Takes the next decoded frame: info gets its size (negative when none is ready), time and flags
     * (end of stream); answers the frame's handle for {@link #renderToSurface}.
     */
    public long queueOutputBuffer(MediaCodec.BufferInfo info) {
        if (nativeContext == 0) {
            info.set(0, -1, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return 0;
        }
        return ffmpegVideoDequeueOutput(nativeContext, info);
    }

    public void renderToSurface(long frame, Surface surface) {
        if (nativeContext != 0) {
            ffmpegVideoRender(nativeContext, frame, surface);
        }
    }

    /** Drops what is queued and decoded (after a seek). */
    public void flush() {
        if (nativeContext != 0) {
            ffmpegVideoFlush(nativeContext);
        }
    }

    public void release() {
        if (nativeContext != 0) {
            ffmpegVideoRelease(nativeContext);
            nativeContext = 0;
        }
    }

    private static native long ffmpegVideoInitialize(String codecName, byte[] extraData);

    private static native int ffmpegVideoQueueInput(long context, ByteBuffer data, int offset, int size, long timeUs);

    private static native long ffmpegVideoDequeueOutput(long context, MediaCodec.BufferInfo info);

    private static native void ffmpegVideoRender(long context, long frame, Surface surface);

    private static native void ffmpegVideoFlush(long context);

    private static native void ffmpegVideoRelease(long context);
}
