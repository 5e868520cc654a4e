/*
 * Returns a FileDownloader from AppModule.provideFileDownloader each time get() runs. The factory
 * stores only the module and caches no result.
 */
package com.dalveren.app.application;

import com.dalveren.app.manager.file.FileDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileManagerFactory implements Factory<FileDownloader> {

  private final AppModule module;

  public FileManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FileDownloader get() {
    return provide(module);
  }

  public static FileManagerFactory create(AppModule module) {
    return new FileManagerFactory(module);
  }

  public static FileDownloader provide(AppModule instance) {
    // A null FileDownloader throws NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideFileDownloader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
