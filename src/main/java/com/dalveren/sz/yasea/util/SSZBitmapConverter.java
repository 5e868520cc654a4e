package com.dalveren.sz.yasea.util;

import android.graphics.Bitmap;
import android.media.MediaCodecInfo;

/**
 * Turns the pause picture into the encoder's YUV 4:2:0 frames (BT.601): planar (I420) for
 * COLOR_FormatYUV420Planar, interleaved UV (NV12) for the semi-planar formats. The picture is
 * scaled to the frame size; the last frame is reused while format and size stay the same.
 */
public class SSZBitmapConverter {

    private final Bitmap mBitmap;
    private byte[] mLast;
    private int mLastFormat;
    private int mLastWidth;
    private int mLastHeight;

    public SSZBitmapConverter(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public synchronized byte[] bitmap2yuv(int colorFormat, int width, int height) {
        if (mLast != null && colorFormat == mLastFormat && width == mLastWidth && height == mLastHeight) {
            return mLast;
        }
        int[] argb = new int[width * height];
        if (mBitmap != null && !mBitmap.isRecycled()) {
            Bitmap scaled = Bitmap.createScaledBitmap(mBitmap, width, height, true);
            scaled.getPixels(argb, 0, width, 0, 0, width, height);
            if (scaled != mBitmap) {
                scaled.recycle();
            }
        }
        boolean planar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        mLast = toYuv420(argb, width, height, planar);
        mLastFormat = colorFormat;
        mLastWidth = width;
        mLastHeight = height;
        return mLast;
    }

    public static byte[] toYuv420(int[] argb, int width, int height, boolean planar) {
        int frameSize = width * height;
        byte[] yuv = new byte[frameSize * 3 / 2];
        int uIndex = frameSize;
        int vIndex = frameSize + frameSize / 4;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                yuv[j * width + i] = (byte) clamp(y);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    if (planar) {
                        yuv[uIndex++] = (byte) clamp(u);
                        yuv[vIndex++] = (byte) clamp(v);
                    } else {
                        yuv[uIndex++] = (byte) clamp(u);
                        yuv[uIndex++] = (byte) clamp(v);
                    }
                }
            }
        }
        return yuv;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }
}
