/*
 * Builds the image-picker package around a new provider, one per addon instance.
 */
package com.dalveren.app.imagepicker.addon;

import com.dalveren.addon.imagepicker.ImagePickerPackage;

public final class ShopeeImagePickerAddon  extends ImagePickerPackage {

  public ShopeeImagePickerAddon() {
    super(new ShopeeImagePickerProvider());
  }
}
