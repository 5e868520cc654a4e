/*
 * Exposes the retry_button id resource as a constant set in a static initializer.
 */
package com.dalveren.addon.imagepicker;

import com.dalveren.co.R;

public final class ImagePickerResources {
  public static final int resourceId;
  
  static {
    resourceId = R.id.retry_button;
  }
}
