/*
 * Supplies a PersonalizedPrefillStore by passing the FlagDataStore from its provider to
 * UserModule.provideSearchPrefillStore. get() resolves the provider and calls the static method,
 * which callers already holding a FlagDataStore can use directly.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideSearchPrefillStoreFactory implements Factory<PersonalizedPrefillStore> {
  private final UserModule module;

  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public UserModule_ProvideSearchPrefillStoreFactory(UserModule module,
      Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  public static UserModule_ProvideSearchPrefillStoreFactory create(UserModule module,
      Provider<FlagDataStore> migrationDataStoreProvider) {
    return new UserModule_ProvideSearchPrefillStoreFactory(module, migrationDataStoreProvider);
  }

  public static PersonalizedPrefillStore provideSearchPrefillStore(UserModule instance,
      FlagDataStore migrationDataStore) {
    // checkNotNull turns a null from the module method into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSearchPrefillStore(migrationDataStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PersonalizedPrefillStore get() {
    // The store is not cached here; each call takes a FlagDataStore from the provider and calls
    // the module method again.
    return provideSearchPrefillStore(module, migrationDataStoreProvider.get());
  }
}
