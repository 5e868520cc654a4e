package com.dalveren.multifunctionalcamera;

public final class CameraAttrIds {
  public final static int DEFAULT_VALUE = 0;

  /**
   * Passed to obtainStyledAttributes; TypedArray indexes follow this array's order.
   */
  public static final int[] CAMERA_ATTRS = new int[] {
      2130968760
  };
}
