/*
 * Provides a BizChatBadgeStore to a Dagger graph. get fetches a FlagDataStore from its provider
 * and passes it to UserModule.provideBizChatBadgeStore, whose result is null-checked before it is
 * returned.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideBizChatBadgeStoreFactory implements Factory<BizChatBadgeStore> {
  private final UserModule module;

  /**
   * This factory caches nothing, and it queries the provider once for each get call.
   */
  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public UserModule_ProvideBizChatBadgeStoreFactory(UserModule module,
      Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  public static UserModule_ProvideBizChatBadgeStoreFactory create(UserModule module,
      Provider<FlagDataStore> migrationDataStoreProvider) {
    return new UserModule_ProvideBizChatBadgeStoreFactory(module, migrationDataStoreProvider);
  }

  public static BizChatBadgeStore provideBizChatBadgeStore(UserModule instance,
      FlagDataStore migrationDataStore) {
    // When the module yields null, this throws a NullPointerException with the message below, so
    // callers of get never receive a null store.
    return Preconditions.checkNotNull(instance.provideBizChatBadgeStore(migrationDataStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BizChatBadgeStore get() {
    // The module method runs again on each call, so whether the same store instance comes back is
    // decided by UserModule and the provider, not by this factory.
    return provideBizChatBadgeStore(module, migrationDataStoreProvider.get());
  }
}
