/*
 * Stand-in for the native image library "sspsulfuras" (not served): the scale order, the size the image
 * is drawn at.
 */
package com.sz.shopee.sspsulfuras;

import android.graphics.Bitmap;

public class SSPSulfurasScaleInfo {
    public Bitmap imageData;
    public int destWidth;
    public int destHeight;
}
