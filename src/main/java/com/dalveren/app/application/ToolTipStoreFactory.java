/*
 * Builds a ToolTipStore on top of a FlagDataStore. get() resolves the FlagDataStore provider, then
 * provide hands it to AppModule.provideToolTipStore and rejects a null result.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ToolTipStoreFactory implements Factory<ToolTipStore> {

  private final AppModule module;
  private final Provider<FlagDataStore> provider;

  public ToolTipStoreFactory(AppModule module, Provider<FlagDataStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ToolTipStore get() {
    // Each call queries the provider again before reaching the module, so this factory never holds
    // a FlagDataStore itself.
    return provide(module, provider.get());
  }

  public static ToolTipStoreFactory create(AppModule module, Provider<FlagDataStore> provider) {
    return new ToolTipStoreFactory(module, provider);
  }

  public static ToolTipStore provide(AppModule instance, FlagDataStore rawStore) {
    return Preconditions.checkNotNull(instance.provideToolTipStore(rawStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
