package com.dalveren.sz.szcapturerkit.utils;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

/**
 * Utility functions for computing camera sensor rects for different sorts of metering regions.
 */
public class MeteringUtils {

  static {
    // The interpolated value is computed but not kept.
    MathUtils.lerp(0.0f, 1000.0f, 0.1225f);
  }

  private static final MeteringRectangle[] defaultMeteringRects =
          new MeteringRectangle[] { new MeteringRectangle(0, 0, 0, 0, 0) };

  /**
   * Returns the centered region of the active sensor array that stays visible at the given
   * zoom factor.
   */
  public static Rect getZoomedRect(CameraCharacteristics c, float zoomFactor) {
    Rect sensorSize = c.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    int cX = sensorSize.width() / 2;
    int cY = sensorSize.height() / 2;
    // The rect is half the sensor size divided by zoom on each side of the centre. Example: width
    // 4000 at zoom 2.0 gives 1000, so the rect spans 1000..3000. At zoom 1.0 it covers the full
    // active array.
    int newWidth = (int) (0.5f * sensorSize.width() / zoomFactor);
    int newHeight = (int) (0.5f * sensorSize.height() / zoomFactor);
    return new Rect(cX - newWidth, cY - newHeight, cX + newWidth, cY + newHeight);
  }

  /**
   * The same array instance is returned every time, so callers must not replace its elements.
   */
  public static MeteringRectangle[] getDefaultMeteringRects() {
    return defaultMeteringRects;
  }
}
