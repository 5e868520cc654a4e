/*
 * Builds the in-app update provider object for Dagger by combining an in-app update object and an
 * InAppUpdateStore through ActivityModule. get() resolves both providers, the update object first,
 * then passes them to the static provideInAppUpdateProvider, where a null from the module becomes
 * a NullPointerException.
 */
package com.dalveren.app.activity;

import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InAppUpdateProviderFactory implements
    dagger.internal.Factory<ShopeeInAppUpdateProvider> {
  private final ActivityModule module;

  /**
   * Holds a provider rather than an instance, so the update object is looked up again on each
   * get() instead of once at construction.
   */
  private final Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  private final Provider<InAppUpdateStore> updateStoreProvider;

  public InAppUpdateProviderFactory(
      ActivityModule module,
      Provider<ShopeeInAppUpdate> inAppUpdateProvider,
      Provider<InAppUpdateStore> updateStoreProvider) {
    this.module = module;
    this.inAppUpdateProvider = inAppUpdateProvider;
    this.updateStoreProvider = updateStoreProvider;
  }

  @Override
  public ShopeeInAppUpdateProvider get() {
    return provideInAppUpdateProvider(module, inAppUpdateProvider.get(), updateStoreProvider.get());
  }

  public static InAppUpdateProviderFactory create(
      ActivityModule module,
      Provider<ShopeeInAppUpdate> inAppUpdateProvider,
      Provider<InAppUpdateStore> updateStoreProvider) {
    return new InAppUpdateProviderFactory(module, inAppUpdateProvider, updateStoreProvider);
  }

  public static ShopeeInAppUpdateProvider provideInAppUpdateProvider(
      ActivityModule instance,
      ShopeeInAppUpdate shopeeInAppUpdate,
      InAppUpdateStore updateStore) {
    return Preconditions.checkNotNull(
        instance.provideInAppUpdateProvider(shopeeInAppUpdate, updateStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
