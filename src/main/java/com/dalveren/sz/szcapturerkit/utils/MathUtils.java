package com.dalveren.sz.szcapturerkit.utils;

public class MathUtils {
  // Linear interpolation from startValue to endValue by percent.
  public static float lerp(float startValue, float endValue, float percent) {
    // A percent of 0 gives startValue and 1 gives endValue; values outside 0..1 extrapolate.
    return startValue + (percent * (endValue - startValue));
  }
}
