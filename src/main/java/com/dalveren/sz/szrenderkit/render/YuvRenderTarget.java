package com.dalveren.sz.szrenderkit.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * A render stage whose picture is read back as YUV 4:2:0 in the FourCC layout given: I420
 * (Y, U, V planes), NV12 (Y, interleaved UV) or NV21 (Y, interleaved VU).
 */
public class YuvRenderTarget extends TextureRenderTarget {

    /** FourCC 'I420'. */
    public static final int FOURCC_I420 = 808596553;
    /** FourCC 'NV12'. */
    public static final int FOURCC_NV12 = 842094158;
    /** FourCC 'NV21'. */
    public static final int FOURCC_NV21 = 825382478;

    private final int fourcc;

    public YuvRenderTarget(int fourcc) {
        super(GLES20.GL_RGBA, true);
        this.fourcc = fourcc;
    }

    @Override
    public ByteBuffer readPixels(int width, int height) {
        ByteBuffer rgba = super.readPixels(width, height);
        int w = Math.min(width, this.width) & ~1;
        int h = Math.min(height, this.height) & ~1;
        if (w <= 0 || h <= 0) {
            return rgba;
        }
        int rowBytes = Math.min(width, this.width) * 4;
        int frameSize = w * h;
        byte[] yuv = new byte[frameSize * 3 / 2];
        int uPlane = frameSize;
        int vPlane = frameSize + frameSize / 4;
        int chroma = frameSize;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int p = j * rowBytes + i * 4;
                int r = rgba.get(p) & 0xff;
                int g = rgba.get(p + 1) & 0xff;
                int b = rgba.get(p + 2) & 0xff;
                yuv[j * w + i] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    byte u = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    byte v = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    if (fourcc == FOURCC_I420) {
                        yuv[uPlane++] = u;
                        yuv[vPlane++] = v;
                    } else if (fourcc == FOURCC_NV21) {
                        yuv[chroma++] = v;
                        yuv[chroma++] = u;
                    } else {
                        yuv[chroma++] = u;
                        yuv[chroma++] = v;
                    }
                }
            }
        }
        return ByteBuffer.wrap(yuv);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
