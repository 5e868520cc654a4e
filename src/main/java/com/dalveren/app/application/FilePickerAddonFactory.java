package com.dalveren.app.application;

import com.dalveren.addon.filepicker.FilePickerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for FilePickerFactory: asks AppModule for a new one on every get().
 */
public final class FilePickerAddonFactory implements Factory<FilePickerFactory> {
  private final AppModule module;

  public FilePickerAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FilePickerFactory get() {
    return provide(module);
  }

  public static FilePickerAddonFactory create(AppModule module) {
    return new FilePickerAddonFactory(module);
  }

  public static FilePickerFactory provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideFilePickerFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
