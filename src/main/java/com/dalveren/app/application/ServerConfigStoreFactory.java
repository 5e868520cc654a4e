/*
 * Supplies ServerConfigStore by resolving a TimeFormatter, a FileDownloader and a LoginStore and
 * passing all three to AppModule.provideServerConfigStore. A null result from the module becomes a
 * NullPointerException, so callers never receive null.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.ServerConfigStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.manager.file.FileDownloader;
import com.dalveren.app.util.TimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerConfigStoreFactory implements Factory<ServerConfigStore> {
  private final AppModule module;

  private final Provider<TimeFormatter> utilProvider;

  private final Provider<FileDownloader> fileManagerProvider;

  private final Provider<LoginStore> dataStoreProvider;

  public ServerConfigStoreFactory(AppModule module, Provider<TimeFormatter> utilProvider,
      Provider<FileDownloader> fileManagerProvider, Provider<LoginStore> dataStoreProvider) {
    this.module = module;

    this.utilProvider = utilProvider;

    this.fileManagerProvider = fileManagerProvider;

    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ServerConfigStore get() {
    // Java evaluates the three provider calls left to right. If the FileDownloader provider
    // throws, the TimeFormatter has already been obtained and the LoginStore provider is never
    // called.
    return provideServerConfigStore(module, utilProvider.get(), fileManagerProvider.get(), dataStoreProvider.get());
  }

  public static ServerConfigStoreFactory create(AppModule module,
      Provider<TimeFormatter> utilProvider, Provider<FileDownloader> fileManagerProvider,
      Provider<LoginStore> dataStoreProvider) {
    return new ServerConfigStoreFactory(module, utilProvider, fileManagerProvider, dataStoreProvider);
  }

  public static ServerConfigStore provideServerConfigStore(AppModule module, TimeFormatter util,
      FileDownloader fileManager, LoginStore dataStore) {
    // Arguments keep the order util, fileManager, dataStore, matching the module method's
    // parameters.
    return Preconditions.checkNotNull(module.provideServerConfigStore(util, fileManager, dataStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
