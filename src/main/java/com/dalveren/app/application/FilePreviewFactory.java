package com.dalveren.app.application;

import com.dalveren.addon.filepreview.FilePreviewBridgeFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for FilePreviewBridgeFactory: asks AppModule for a new one on every get().
 */
public final class FilePreviewFactory implements Factory<FilePreviewBridgeFactory> {
  private final AppModule module;

  public FilePreviewFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FilePreviewBridgeFactory get() {
    return provide(module);
  }

  public static FilePreviewFactory create(AppModule module) {
    return new FilePreviewFactory(module);
  }

  public static FilePreviewBridgeFactory provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideFilePreviewBridgeFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
