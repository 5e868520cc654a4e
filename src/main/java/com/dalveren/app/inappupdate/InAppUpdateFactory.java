/*
 * Factory that builds an InAppUpdateFetcher from an API provider and a store provider kept in
 * final fields. Nothing is resolved at construction, and create is a static shortcut for the
 * constructor.
 */
package com.dalveren.app.inappupdate;

import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppUpdateFactory implements Factory<InAppUpdateFetcher> {
  private final Provider<InAppUpdateApi> apiProvider;

  private final Provider<InAppUpdateStore> storeProvider;

  public InAppUpdateFactory(Provider<InAppUpdateApi> apiProvider,
      Provider<InAppUpdateStore> storeProvider) {
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  public static InAppUpdateFactory create(Provider<InAppUpdateApi> apiProvider,
      Provider<InAppUpdateStore> storeProvider) {
    return new InAppUpdateFactory(apiProvider, storeProvider);
  }

  @Override
  public InAppUpdateFetcher get() {
    // Both providers are queried on every call, so each get builds a new fetcher.
    return new InAppUpdateFetcher(apiProvider.get(), storeProvider.get());
  }
}
