/*
 * Builds FileBridgeModules from the application object. get() resolves the application provider,
 * and provide passes that object to AppModule.provideFileBridgeModules as its context argument.
 */
package com.dalveren.app.application;

import com.dalveren.addon.file.FileBridgeModules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileAddonFactory implements Factory<FileBridgeModules> {

  private final AppModule module;
  private final Provider<ShopeeApplication> provider;

  public FileAddonFactory(AppModule module,
      Provider<ShopeeApplication> shopeeApplicationProvider) {
    this.module = module;
    this.provider = shopeeApplicationProvider;
  }

  @Override
  public FileBridgeModules get() {
    // The application provider is queried on each call, before the module method runs.
    return provide(module, provider.get());
  }

  public static FileAddonFactory create(AppModule module,
      Provider<ShopeeApplication> shopeeApplicationProvider) {
    return new FileAddonFactory(module, shopeeApplicationProvider);
  }

  public static FileBridgeModules provide(AppModule instance, ShopeeApplication context) {
    // A null FileBridgeModules from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFileBridgeModules(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
