/*
 * Supplies a DataStorePackage from UserModule.provideDataStoreAddon, which takes no dependencies;
 * the only state kept is the module instance given at construction.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.datastore.DataStorePackage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideDataStoreAddonFactory implements Factory<DataStorePackage> {
  private final UserModule module;

  public UserModule_ProvideDataStoreAddonFactory(UserModule module) {
    this.module = module;
  }

  public static UserModule_ProvideDataStoreAddonFactory create(UserModule module) {
    return new UserModule_ProvideDataStoreAddonFactory(module);
  }

  public static DataStorePackage provideDataStoreAddon(UserModule instance) {
    // The check turns a null from the module into a NullPointerException with this message, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideDataStoreAddon(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataStorePackage get() {
    return provideDataStoreAddon(module);
  }
}
