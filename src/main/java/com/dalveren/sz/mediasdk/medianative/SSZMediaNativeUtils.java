/*
 * Static native helpers, loaded from the same native library as the audio mixer. They copy and
 * move data in direct ByteBuffers or at raw addresses, read and set PCM volume, convert to I420,
 * and upload a byte array as a GL texture image.
 */
package com.dalveren.sz.mediasdk.medianative;

import java.nio.ByteBuffer;

public class SSZMediaNativeUtils {
    /**
     * Encoding codes passed as the encode argument of the three volume methods.
     */
    public static final int ENCODING_PCM_8BIT = 0;
    public static final int ENCODING_PCM_16BIT = 1;
    public static final int ENCODING_PCM_24BIT = 2;
    public static final int ENCODING_PCM_32BIT = 3;
    public static final int ENCODING_PCM_FLOAT = 4;
    public static final int ENCODING_PCM_MU_LAW = 5;
    public static final int ENCODING_PCM_A_LAW = 6;

    static {
        System.loadLibrary("mediautils");
    }

    public static native int directAddressCopy(ByteBuffer out, int trackOffset, long source,
        int size);

    public static native int directBufferCopy(ByteBuffer out, int trackOffset, ByteBuffer source,
        int sourceOffset, int size);

    public static native boolean directBufferSetVolume(ByteBuffer source, int offset, int size,
        int encode, int volume);

    /**
     * The argument order differs from directBufferSetVolume: here volume comes before encode.
     */
    public static native boolean directAddressSetVolume(long addr, int size, int volume, int encode);

    public static native float directBufferGetVolume(ByteBuffer source, int offset, int size,
        int encode);

    public static native boolean directBufferMoveData(ByteBuffer source, int offset, int size,
        int dist);

    public static native boolean directByteBufferToI420(ByteBuffer yData, ByteBuffer output,
        int width, int height);

    public static native void glTexImage2D(int texture, int level, int internalFormat,
        int width, int height, int usage, int format, int type, byte[] buffer, int offset);
}
