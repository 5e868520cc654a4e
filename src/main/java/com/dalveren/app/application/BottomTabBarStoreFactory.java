/*
 * Supplies BottomTabBarStore by resolving a FlagDataStore and passing it to
 * AppModule.provideBottomTabBarStore; a null store from the module raises NullPointerException.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BottomTabBarStoreFactory implements Factory<BottomTabBarStore> {
  private final AppModule module;

  private final Provider<FlagDataStore> datastoreProvider;

  public BottomTabBarStoreFactory(AppModule module, Provider<FlagDataStore> datastoreProvider) {
    this.module = module;

    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public BottomTabBarStore get() {
    // The FlagDataStore is resolved before the module is called, so if that provider fails, the
    // module method never runs.
    return provideBottomTabBarStore(module, datastoreProvider.get());
  }

  public static BottomTabBarStoreFactory create(AppModule module,
      Provider<FlagDataStore> datastoreProvider) {
    return new BottomTabBarStoreFactory(module, datastoreProvider);
  }

  public static BottomTabBarStore provideBottomTabBarStore(AppModule module,
      FlagDataStore datastore) {
    // Callable directly with a FlagDataStore already in hand, bypassing the provider.
    return Preconditions.checkNotNull(module.provideBottomTabBarStore(datastore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
