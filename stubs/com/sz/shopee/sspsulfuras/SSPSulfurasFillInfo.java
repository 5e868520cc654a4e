/*
 * Stand-in for the native image library "sspsulfuras" (not served): the fill order, a canvas of the
 * given size in one colour with the image drawn at (fillX, fillY).
 */
package com.sz.shopee.sspsulfuras;

import android.graphics.Bitmap;

public class SSPSulfurasFillInfo {
    public Bitmap imageData;
    public int fillColor;
    public int fillWidth;
    public int fillHeight;
    public int fillX;
    public int fillY;
}
