package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of ActivityCounter: sets its @Inject fields.
 */
public final class ActivityCounter_MembersInjector implements MembersInjector<ActivityCounter> {
  private final Provider<UnreadStore> mStoreProvider;
  private final Provider<NetworkEventBus> mEventBusProvider;

  public ActivityCounter_MembersInjector(Provider<UnreadStore> mStoreProvider, Provider<NetworkEventBus> mEventBusProvider) {
    this.mStoreProvider = mStoreProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<ActivityCounter> create(Provider<UnreadStore> mStoreProvider, Provider<NetworkEventBus> mEventBusProvider) {
    return new ActivityCounter_MembersInjector(mStoreProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(ActivityCounter instance) {
    injectMStore(instance, mStoreProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
  }

  public static void injectMStore(ActivityCounter instance, UnreadStore mStore) {
    instance.mStore = mStore;
  }

  public static void injectMEventBus(ActivityCounter instance, NetworkEventBus mEventBus) {
    instance.mEventBus = mEventBus;
  }
}
