/*
 * Supplies a DataPointPackage to the Dagger graph by passing a ContactDataPointProvider, fetched
 * from its provider, to UserModule.provideDataPointAddon. Each get() resolves a fresh dependency
 * and calls the module again, so any sharing of the result depends on how the module method or the
 * surrounding component scopes it.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.datapoint.DataPointPackage;
import com.dalveren.app.ui.datapoint.ContactDataPointProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideDataPointAddonFactory implements Factory<DataPointPackage> {
  private final UserModule module;

  private final Provider<ContactDataPointProvider> contactDataPointProvider;

  public UserModule_ProvideDataPointAddonFactory(UserModule module,
      Provider<ContactDataPointProvider> contactDataPointProvider) {
    this.module = module;
    this.contactDataPointProvider = contactDataPointProvider;
  }

  public static UserModule_ProvideDataPointAddonFactory create(UserModule module,
      Provider<ContactDataPointProvider> contactDataPointProvider) {
    return new UserModule_ProvideDataPointAddonFactory(module, contactDataPointProvider);
  }

  public static DataPointPackage provideDataPointAddon(UserModule instance,
      ContactDataPointProvider contactDataPointProvider) {
    // If the module method returns null, this check throws a NullPointerException carrying this
    // message instead of letting null reach the injection site.
    return Preconditions.checkNotNull(instance.provideDataPointAddon(contactDataPointProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataPointPackage get() {
    return provideDataPointAddon(module, contactDataPointProvider.get());
  }
}
