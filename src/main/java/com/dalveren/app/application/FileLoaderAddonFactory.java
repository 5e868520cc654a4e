/*
 * Supplies a FileLoaderModuleBase by calling AppModule.provideFileLoaderModuleBase on each get().
 * The factory keeps only the module and no instance it has produced.
 */
package com.dalveren.app.application;

import com.dalveren.addon.fileloader.FileLoaderModuleBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileLoaderAddonFactory implements Factory<FileLoaderModuleBase> {

  private final AppModule module;

  public FileLoaderAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FileLoaderModuleBase get() {
    return provide(module);
  }

  public static FileLoaderAddonFactory create(AppModule module) {
    return new FileLoaderAddonFactory(module);
  }

  public static FileLoaderModuleBase provide(AppModule instance) {
    // checkNotNull rejects a null FileLoaderModuleBase with NullPointerException, so get() either
    // returns a value or throws.
    return Preconditions.checkNotNull(instance.provideFileLoaderModuleBase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
