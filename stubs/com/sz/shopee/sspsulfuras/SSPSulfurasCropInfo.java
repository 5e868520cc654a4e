/*
 * Stand-in for the native image library "sspsulfuras" (not served): the crop order, a rectangle of the
 * image (size and top-left corner, in pixels).
 */
package com.sz.shopee.sspsulfuras;

import android.graphics.Bitmap;

public class SSPSulfurasCropInfo {
    public Bitmap imageData;
    public int cropWidth;
    public int cropHeight;
    public int cropX;
    public int cropY;
}
