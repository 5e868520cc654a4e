/*
 * Supplies a DataBridgePackage to a Dagger graph. get asks the provider for a DataBridgeProvider,
 * passes it to UserModule.provideDataBridgeAddon, and rejects a null package.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.databridge.DataBridgePackage;
import com.dalveren.addon.databridge.DataBridgeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideDataBridgeAddonFactory implements Factory<DataBridgePackage> {
  private final UserModule module;

  /**
   * This provider is not called at construction. Each get call pulls a DataBridgeProvider from it,
   * so any scoping or sharing comes from how the provider was built.
   */
  private final Provider<DataBridgeProvider> providerProvider;

  public UserModule_ProvideDataBridgeAddonFactory(UserModule module,
      Provider<DataBridgeProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static UserModule_ProvideDataBridgeAddonFactory create(UserModule module,
      Provider<DataBridgeProvider> providerProvider) {
    return new UserModule_ProvideDataBridgeAddonFactory(module, providerProvider);
  }

  /**
   * A component that already holds the module and a DataBridgeProvider can call this without a
   * factory instance. A null return from the module throws a NullPointerException.
   */
  public static DataBridgePackage provideDataBridgeAddon(UserModule instance,
      DataBridgeProvider dataBridgeProvider) {
    return Preconditions.checkNotNull(instance.provideDataBridgeAddon(dataBridgeProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataBridgePackage get() {
    return provideDataBridgeAddon(module, providerProvider.get());
  }
}
