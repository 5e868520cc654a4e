/*
 * Stand-in for the native image library "sspsulfuras" (not served): the compress order (image type
 * 1 = PNG, 2 = JPEG, else the library's choice; quality 1..100; the largest file size in bytes; mode 1
 * lowers the JPEG quality until the file fits) and, on the result, the encoded bytes and the quality
 * they were written at.
 */
package com.sz.shopee.sspsulfuras;

import android.graphics.Bitmap;

public class SSPSulfurasCompressInfo {
    public Bitmap imageData;
    public int imageType;
    public int quality;
    public long fileSize;
    public int mode;
    public byte[] compressData;
}
