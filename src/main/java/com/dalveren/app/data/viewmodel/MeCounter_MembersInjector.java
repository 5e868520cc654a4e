package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of MeCounter: sets its @Inject fields.
 */
public final class MeCounter_MembersInjector implements MembersInjector<MeCounter> {
  private final Provider<UnreadStore> mStoreProvider;
  private final Provider<NetworkEventBus> mEventBusProvider;

  public MeCounter_MembersInjector(Provider<UnreadStore> mStoreProvider, Provider<NetworkEventBus> mEventBusProvider) {
    this.mStoreProvider = mStoreProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<MeCounter> create(Provider<UnreadStore> mStoreProvider, Provider<NetworkEventBus> mEventBusProvider) {
    return new MeCounter_MembersInjector(mStoreProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(MeCounter instance) {
    injectMStore(instance, mStoreProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
  }

  public static void injectMStore(MeCounter instance, UnreadStore mStore) {
    instance.mStore = mStore;
  }

  public static void injectMEventBus(MeCounter instance, NetworkEventBus mEventBus) {
    instance.mEventBus = mEventBus;
  }
}
