package com.dalveren.app.network;

import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.arch.network.store.NetworkStoreHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateShopeeNetworkDataStoreInteractorFactory
    implements Factory<UpdateShopeeNetworkDataStoreInteractor> {
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<NetworkStoreHandle> networkStoreProvider;

  public UpdateShopeeNetworkDataStoreInteractorFactory(
      Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<NetworkStoreHandle> networkStoreProvider) {
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.networkStoreProvider = networkStoreProvider;
  }

  /** Builds a new interactor on every call; nothing is cached or scoped here. */
  @Override
  public UpdateShopeeNetworkDataStoreInteractor get() {
    return new UpdateShopeeNetworkDataStoreInteractor(featureToggleManagerProvider.get(),
        networkStoreProvider.get());
  }

  public static UpdateShopeeNetworkDataStoreInteractorFactory create(
      Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<NetworkStoreHandle> networkStoreProvider) {
    return new UpdateShopeeNetworkDataStoreInteractorFactory(featureToggleManagerProvider,
        networkStoreProvider);
  }
}
