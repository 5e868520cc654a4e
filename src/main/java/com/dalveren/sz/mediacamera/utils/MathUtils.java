/*
 * Clamping, linear interpolation and quarter-turn rotation of a point normalised to the unit
 * square.
 */
package com.dalveren.sz.mediacamera.utils;

import android.graphics.PointF;

public class MathUtils {
  public static float clampFloat(float value, float min, float max) {
    if (value > max) {
      return max;
    } else {
      return value < min ? min : value;
    }
  }

  public static int clampInt(int value, int min, int max) {
    if (value > max) {
      return max;
    } else {
      return value < min ? min : value;
    }
  }

  /**
   * A fraction of 0 gives start and 1 gives end; for example lerp(0, 1000, 0.1225) = 122.5.
   */
  public static float lerp(float start, float end, float fraction) {
    return start + fraction * (end - start);
  }

  /**
   * Handles only 0, 90, 180 and 270 and returns null for any other rotation; at 90, (0.2, 0.7)
   * becomes (0.7, 0.8).
   */
  public static PointF rotatePoint(float x, float y, int rotation) {
    if (rotation != 0) {
      if (rotation != 90) {
        if (rotation != 180) {
          return rotation != 270 ? null : new PointF(1.0F - y, x);
        } else {
          return new PointF(1.0F - x, 1.0F - y);
        }
      } else {
        return new PointF(y, 1.0F - x);
      }
    } else {
      return new PointF(x, y);
    }
  }
}
