/*
 * Builds a NotiSoundConfigStore on top of a FlagDataStore. get() resolves the FlagDataStore
 * provider, then provide passes that store to AppModule.provideNotiSoundConfigStore and checks the
 * result.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotiSoundConfigStoreFactory implements Factory<NotiSoundConfigStore> {

  private final AppModule module;
  private final Provider<FlagDataStore> provider;

  public NotiSoundConfigStoreFactory(AppModule module, Provider<FlagDataStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public NotiSoundConfigStore get() {
    // The FlagDataStore is fetched again from the provider on each call, before the module method
    // runs.
    return provide(module, provider.get());
  }

  public static NotiSoundConfigStoreFactory create(AppModule module, Provider<FlagDataStore> provider) {
    return new NotiSoundConfigStoreFactory(module, provider);
  }

  public static NotiSoundConfigStore provide(AppModule instance, FlagDataStore rawStore) {
    // A null NotiSoundConfigStore throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNotiSoundConfigStore(rawStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
