package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.network.http.api.BottomTabBarApi;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Builds a new FetchBottomBarMessageInteractor on every get(); nothing is cached here. */
public final class FetchBottomBarMessageInteractorFactory
    implements Factory<FetchBottomBarMessageInteractor> {
  private final Provider<BottomTabBarStore> bottomTabBarStoreProvider;
  private final Provider<NetworkEventBus> dataEventBusProvider;
  private final Provider<BottomTabBarApi> bottomTabBarApiProvider;

  public FetchBottomBarMessageInteractorFactory(
      Provider<BottomTabBarStore> bottomTabBarStoreProvider,
      Provider<NetworkEventBus> dataEventBusProvider,
      Provider<BottomTabBarApi> bottomTabBarApiProvider) {
    this.bottomTabBarStoreProvider = bottomTabBarStoreProvider;
    this.dataEventBusProvider = dataEventBusProvider;
    this.bottomTabBarApiProvider = bottomTabBarApiProvider;
  }

  @Override
  public FetchBottomBarMessageInteractor get() {
    return newInstance(
        bottomTabBarStoreProvider.get(), dataEventBusProvider.get(), bottomTabBarApiProvider.get());
  }

  public static FetchBottomBarMessageInteractorFactory create(
      Provider<BottomTabBarStore> bottomTabBarStoreProvider,
      Provider<NetworkEventBus> dataEventBusProvider,
      Provider<BottomTabBarApi> bottomTabBarApiProvider) {
    return new FetchBottomBarMessageInteractorFactory(
        bottomTabBarStoreProvider, dataEventBusProvider, bottomTabBarApiProvider);
  }

  public static FetchBottomBarMessageInteractor newInstance(
      BottomTabBarStore bottomTabBarStore, NetworkEventBus dataEventBus,
      BottomTabBarApi bottomTabBarApi) {
    return new FetchBottomBarMessageInteractor(bottomTabBarStore, dataEventBus, bottomTabBarApi);
  }
}
