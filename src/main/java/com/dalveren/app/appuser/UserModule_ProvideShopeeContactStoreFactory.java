/*
 * Supplies a ContactStore by passing the FlagDataStore from its provider to the matching
 * UserModule method. get() resolves the provider and delegates to the static method, which also
 * accepts a FlagDataStore directly.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.ContactStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideShopeeContactStoreFactory implements Factory<ContactStore> {
  private final UserModule module;

  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public UserModule_ProvideShopeeContactStoreFactory(UserModule module,
      Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  public static UserModule_ProvideShopeeContactStoreFactory create(UserModule module,
      Provider<FlagDataStore> migrationDataStoreProvider) {
    return new UserModule_ProvideShopeeContactStoreFactory(module, migrationDataStoreProvider);
  }

  public static ContactStore provideShopeeContactStore(UserModule instance,
      FlagDataStore migrationDataStore) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideShopeeContactStore(migrationDataStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ContactStore get() {
    // Each call resolves the FlagDataStore anew and calls the module method again; no store is
    // kept here.
    return provideShopeeContactStore(module, migrationDataStoreProvider.get());
  }
}
