/*
 * Dagger factory for PreSwitchLanguageInteractor. Unlike the sticker factory, it resolves both the
 * bus and the store eagerly on every get(). newInstance sits in the same package, so it can call
 * the protected constructor.
 */
package com.dalveren.app.domain.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.util.NetworkEventBus;

public final class PreSwitchLanguageInteractorFactory implements Factory<PreSwitchLanguageInteractor> {
  private final Provider<NetworkEventBus> busProvider;
  private final Provider<ActionContentStore> languageStoreProvider;

  public PreSwitchLanguageInteractorFactory(Provider<NetworkEventBus> busProvider, Provider<ActionContentStore> languageStoreProvider) {
    this.busProvider = busProvider;
    this.languageStoreProvider = languageStoreProvider;
  }

  @Override
  public PreSwitchLanguageInteractor get() {
    // Each get() creates a new interactor. Whether the store instance is shared depends on how the
    // bound provider is scoped.
    return newInstance(busProvider.get(), languageStoreProvider.get());
  }

  public static PreSwitchLanguageInteractor newInstance(NetworkEventBus bus, ActionContentStore languageStore) {
    return new PreSwitchLanguageInteractor(bus, languageStore);
  }
}
