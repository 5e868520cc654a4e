package com.dalveren.app.network.processors.notification;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.util.NetworkEventBus;

public final class NewItemHandlerFactory implements Factory<NewItemProcessor.NewItemHandler> {
  private final Provider<FollowCounter> followCounterProvider;
  private final Provider<RegionConfigStore> regionConfigStoreProvider;
  private final Provider<NetworkEventBus> eventBusProvider;

  public NewItemHandlerFactory(Provider<FollowCounter> followCounterProvider, Provider<RegionConfigStore> regionConfigStoreProvider, Provider<NetworkEventBus> eventBusProvider) {
    this.followCounterProvider = followCounterProvider;
    this.regionConfigStoreProvider = regionConfigStoreProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public NewItemProcessor.NewItemHandler get() {
    return newInstance(followCounterProvider.get(), regionConfigStoreProvider.get(), eventBusProvider.get());
  }

  /**
   * Reaches the handler's protected constructor, which is visible to this class because it is in
   * the same package.
   */
  public static NewItemProcessor.NewItemHandler newInstance(FollowCounter followCounter,
      RegionConfigStore regionConfigStore, NetworkEventBus eventBus) {
    return new NewItemProcessor.NewItemHandler(followCounter, regionConfigStore, eventBus);
  }
}
