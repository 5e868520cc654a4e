package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of ActionRequiredCounter: sets its @Inject fields.
 */
public final class ActionRequiredCounter_MembersInjector implements MembersInjector<ActionRequiredCounter> {
  private final Provider<UnreadStore> mStoreProvider;
  private final Provider<NetworkEventBus> mEventBusProvider;
  private final Provider<SettingConfigStore> mSettingsProvider;

  public ActionRequiredCounter_MembersInjector(Provider<UnreadStore> mStoreProvider, Provider<NetworkEventBus> mEventBusProvider, Provider<SettingConfigStore> mSettingsProvider) {
    this.mStoreProvider = mStoreProvider;
    this.mEventBusProvider = mEventBusProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<ActionRequiredCounter> create(Provider<UnreadStore> mStoreProvider, Provider<NetworkEventBus> mEventBusProvider, Provider<SettingConfigStore> mSettingsProvider) {
    return new ActionRequiredCounter_MembersInjector(mStoreProvider, mEventBusProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(ActionRequiredCounter instance) {
    injectMStore(instance, mStoreProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMStore(ActionRequiredCounter instance, UnreadStore mStore) {
    instance.mStore = mStore;
  }

  public static void injectMEventBus(ActionRequiredCounter instance, NetworkEventBus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  public static void injectMSettings(ActionRequiredCounter instance, SettingConfigStore mSettings) {
    instance.mSettings = mSettings;
  }
}
