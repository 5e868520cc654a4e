/*
 * Supplies an ImagePickerPackage from UserModule.provideImagePickerAddon, which takes no
 * dependencies; the module instance is the only state.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.imagepicker.ImagePickerPackage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideImagePickerAddonFactory implements Factory<ImagePickerPackage> {
  private final UserModule module;

  public UserModule_ProvideImagePickerAddonFactory(UserModule module) {
    this.module = module;
  }

  public static UserModule_ProvideImagePickerAddonFactory create(UserModule module) {
    return new UserModule_ProvideImagePickerAddonFactory(module);
  }

  public static ImagePickerPackage provideImagePickerAddon(UserModule instance) {
    // A null package throws a NullPointerException with this message rather than being injected.
    return Preconditions.checkNotNull(instance.provideImagePickerAddon(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ImagePickerPackage get() {
    return provideImagePickerAddon(module);
  }
}
