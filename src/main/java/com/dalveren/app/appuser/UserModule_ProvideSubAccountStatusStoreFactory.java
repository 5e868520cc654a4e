/*
 * Supplies a DistributionStatusStore straight from UserModule.provideSubAccountStatusStore, which
 * needs no dependencies, so the module is the only state held.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideSubAccountStatusStoreFactory implements Factory<DistributionStatusStore> {
  private final UserModule module;

  public UserModule_ProvideSubAccountStatusStoreFactory(UserModule module) {
    this.module = module;
  }

  public static UserModule_ProvideSubAccountStatusStoreFactory create(UserModule module) {
    return new UserModule_ProvideSubAccountStatusStoreFactory(module);
  }

  public static DistributionStatusStore provideSubAccountStatusStore(UserModule instance) {
    // A null result makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSubAccountStatusStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DistributionStatusStore get() {
    // No store is kept here, so each call runs the module method again.
    return provideSubAccountStatusStore(module);
  }
}
