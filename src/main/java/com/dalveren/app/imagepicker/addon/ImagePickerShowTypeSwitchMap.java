/*
 * Lookup table from ImagePickerData.ShowType ordinals to small case numbers: CAMERA gives 1,
 * GALLERY 2, SELECTION 3. The array is sized to hold every constant, so any constant not listed
 * keeps the default 0.
 */
package com.dalveren.app.imagepicker.addon;

import com.dalveren.addon.imagepicker.ImagePickerData;

/**
 * Maps {@link ImagePickerData.ShowType} ordinals to switch case indices.
 */
public final class ImagePickerShowTypeSwitchMap {
  public static final int[] $SwitchMap$com$shopee$addon$imagepicker$ImagePickerData$ShowType = new int[ImagePickerData.ShowType.values().length];

  static {
    $SwitchMap$com$shopee$addon$imagepicker$ImagePickerData$ShowType[ImagePickerData.ShowType.CAMERA.ordinal()] = 1;
    $SwitchMap$com$shopee$addon$imagepicker$ImagePickerData$ShowType[ImagePickerData.ShowType.GALLERY.ordinal()] = 2;
    $SwitchMap$com$shopee$addon$imagepicker$ImagePickerData$ShowType[ImagePickerData.ShowType.SELECTION.ordinal()] = 3;
  }
}
