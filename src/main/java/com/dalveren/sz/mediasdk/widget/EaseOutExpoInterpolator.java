/*
 * Exponential ease-out, 1 − 2^(−10v); v = 1 returns exactly 1, as the formula stops near 0.999.
 */
package com.dalveren.sz.mediasdk.widget;

import android.view.animation.Interpolator;

public class EaseOutExpoInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float v) {
        return v == 1 ? 1 : (float) (1 - Math.pow(2, -10 * v));
    }
}
