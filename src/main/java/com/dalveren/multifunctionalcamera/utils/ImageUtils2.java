package com.dalveren.multifunctionalcamera.utils;

import android.media.Image;

import java.nio.ByteBuffer;

public class ImageUtils2 {
    /**
     * Copies a YUV_420_888 image into out as NV21: the full Y plane, then V and U interleaved at
     * half resolution. Row and pixel strides of the planes are followed, so padded rows are skipped.
     */
    public static void copyImageToBytes(Image image, byte[] out) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int pos = copyPlane(planes[0], width, height, out, 0, 1);
        // V goes first in NV21, so V fills the even and U the odd bytes of the chroma part.
        copyPlane(planes[2], width / 2, height / 2, out, pos, 2);
        copyPlane(planes[1], width / 2, height / 2, out, pos + 1, 2);
    }

    private static int copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int outStep) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int pos = offset;
        for (int row = 0; row < height; row++) {
            int rowStart = row * rowStride;
            for (int col = 0; col < width; col++) {
                out[pos] = buffer.get(rowStart + col * pixelStride);
                pos += outStep;
            }
        }
        return pos;
    }
}
