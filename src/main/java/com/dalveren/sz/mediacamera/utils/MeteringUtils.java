/*
 * Builds camera2 crop and metering rectangles in active-array pixels. A normalised tap is rotated
 * with MathUtils.rotatePoint, mapped into the given bounds and clamped there, and exposure and
 * focus use the same square size.
 */
package com.dalveren.sz.mediacamera.utils;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

public class MeteringUtils {
  /**
   * 122.5 is truncated to 122, the weight given to each region built below.
   */
  private static final int DEFAULT_SIZE = (int)MathUtils.lerp(0.0F, 1000.0F, 0.1225F);
  /**
   * One shared array holding a zero-size, zero-weight rectangle; every call returns this same
   * instance.
   */
  private static final MeteringRectangle[] DEFAULT_RECTANGLES = new MeteringRectangle[]{new MeteringRectangle(0, 0, 0, 0, 0)};

  public static Rect getCropRegion(CameraCharacteristics characteristics, float zoom) {
    Rect activeArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    int centerX = activeArray.width() / 2;
    int centerY = activeArray.height() / 2;
    // Example: a 4000x3000 array at zoom 2 gives (1000, 750, 3000, 2250), centred on the array.
    int halfWidth = (int)(activeArray.width() * 0.5F / zoom);
    float halfHeight = activeArray.height() * 0.5F / zoom;

    return new Rect(centerX - halfWidth, centerY - (int)halfHeight, halfWidth + centerX, centerY + (int)halfHeight);
  }

  public static MeteringRectangle[] getDefaultRegions() {
    return DEFAULT_RECTANGLES;
  }

  public static MeteringRectangle[] getExposureAreas(float x, float y, Rect bounds, int rotation) {
    return buildMeteringRegions(x, y, 0.1225F, bounds, rotation);
  }

  public static MeteringRectangle[] getFocusAreas(float x, float y, Rect bounds, int rotation) {
    return buildMeteringRegions(x, y, 0.1225F, bounds, rotation);
  }

  private static MeteringRectangle[] buildMeteringRegions(float x, float y, float areaSize, Rect bounds, int rotation) {
    // Half-side of the square comes from the shorter bounds side: 1000x800 bounds give 0.5 *
    // 0.1225 * 800 = 49.
    int halfSize = (int)(0.5F * areaSize * Math.min(bounds.width(), bounds.height()));
    PointF point = MathUtils.rotatePoint(x, y, rotation);
    int centerX = (int)(bounds.left + point.x * bounds.width());
    float centerY = bounds.top + point.y * bounds.height();
    Rect region = new Rect(centerX - halfSize, (int)centerY - halfSize, centerX + halfSize, (int)centerY + halfSize);
    // Clamping shrinks a square that crosses an edge instead of moving it; a tap at (0.5, 0.5) in
    // those bounds stays (451, 351, 549, 449).
    region.left = MathUtils.clampInt(region.left, bounds.left, bounds.right);
    region.top = MathUtils.clampInt(region.top, bounds.top, bounds.bottom);
    region.right = MathUtils.clampInt(region.right, bounds.left, bounds.right);
    region.bottom = MathUtils.clampInt(region.bottom, bounds.top, bounds.bottom);

    return new MeteringRectangle[]{new MeteringRectangle(region, DEFAULT_SIZE)};
  }
}
