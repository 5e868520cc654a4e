/*
 * Holds the styleable attribute set used to read FunctionalCameraView XML attributes and the index
 * of its functionType entry.
 */
package com.dalveren.multifunctionalcamera;

import com.dalveren.co.R;

public final class CameraAttrIds {
  public final static int DEFAULT_VALUE = 0;

  public static final int[] CAMERA_ATTRS = R.styleable.FunctionalCameraView;

  public static final int FUNCTION_TYPE = R.styleable.FunctionalCameraView_functionType;
}
