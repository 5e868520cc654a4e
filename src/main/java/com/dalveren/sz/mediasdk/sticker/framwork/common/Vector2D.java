package com.dalveren.sz.mediasdk.sticker.framwork.common;

import android.graphics.PointF;

/**
 * Simple 2D real vector.
 */
public class Vector2D extends PointF {

    /**
     * Signed angle in degrees that turns vector1 onto vector2, in (-180, 180]. Positive is
     * clockwise on screen (y grows downwards). Zero when either vector has no length.
     */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        float cross = vector1.x * vector2.y - vector1.y * vector2.x;
        float dot = vector1.x * vector2.x + vector1.y * vector2.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }

    /**
     * The rotation between two span vectors, as getAngle measures it.
     */
    public static float angleBetween(Vector2D vector1, Vector2D vector2) {
        return getAngle(vector1, vector2);
    }
}
