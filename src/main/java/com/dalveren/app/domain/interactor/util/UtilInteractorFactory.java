package com.dalveren.app.domain.interactor.util;

import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.domain.interactor.ringtone.GetNotiSoundConfigInteractor;
import com.dalveren.app.inappupdate.InAppUpdateFetcher;
import com.dalveren.app.network.UpdateShopeeNetworkDataStoreInteractor;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.social.instagram.InstagramClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilInteractorFactory implements Factory<UtilInteractor> {
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<FabricClient> fabricClientProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  private final Provider<NetworkEventBus> dataEventBusProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<DeviceStore> deviceStoreProvider;
  private final Provider<UiStatusStore> uiStatusStoreProvider;
  private final Provider<ABTestingConfigManager> abTestingConfigManagerProvider;
  private final Provider<InstagramClient> instagramClientProvider;
  private final Provider<DeviceListStore> deviceListStoreProvider;
  private final Provider<ClientStatsSyncManager> clientStatsSyncManagerProvider;
  private final Provider<GetNotiSoundConfigInteractor> ringtoneInteractorProvider;
  private final Provider<InAppUpdateFetcher> inAppUpdateFetcherProvider;
  private final Provider<FirebasePerfService> firebasePerfProvider;
  private final Provider<ZenbedexAddon> zenbedexAddonProvider;
  private final Provider<DeeplinkWhitelistStore> deeplinkWhitelistStoreProvider;
  private final Provider<UpdateShopeeNetworkDataStoreInteractor> networkSwitchesProvider;

  public UtilInteractorFactory(Provider<UserInfo> userInfoProvider,
      Provider<FabricClient> fabricClientProvider,
      Provider<SettingConfigStore> settingConfigStoreProvider,
      Provider<NetworkEventBus> dataEventBusProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<DeviceStore> deviceStoreProvider, Provider<UiStatusStore> uiStatusStoreProvider,
      Provider<ABTestingConfigManager> abTestingConfigManagerProvider,
      Provider<InstagramClient> instagramClientProvider,
      Provider<DeviceListStore> deviceListStoreProvider,
      Provider<ClientStatsSyncManager> clientStatsSyncManagerProvider,
      Provider<GetNotiSoundConfigInteractor> ringtoneInteractorProvider,
      Provider<InAppUpdateFetcher> inAppUpdateFetcherProvider,
      Provider<FirebasePerfService> firebasePerfProvider,
      Provider<ZenbedexAddon> zenbedexAddonProvider,
      Provider<DeeplinkWhitelistStore> deeplinkWhitelistStoreProvider,
      Provider<UpdateShopeeNetworkDataStoreInteractor> networkSwitchesProvider) {
    this.userInfoProvider = userInfoProvider;
    this.fabricClientProvider = fabricClientProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.dataEventBusProvider = dataEventBusProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.deviceStoreProvider = deviceStoreProvider;
    this.uiStatusStoreProvider = uiStatusStoreProvider;
    this.abTestingConfigManagerProvider = abTestingConfigManagerProvider;
    this.instagramClientProvider = instagramClientProvider;
    this.deviceListStoreProvider = deviceListStoreProvider;
    this.clientStatsSyncManagerProvider = clientStatsSyncManagerProvider;
    this.ringtoneInteractorProvider = ringtoneInteractorProvider;
    this.inAppUpdateFetcherProvider = inAppUpdateFetcherProvider;
    this.firebasePerfProvider = firebasePerfProvider;
    this.zenbedexAddonProvider = zenbedexAddonProvider;
    this.deeplinkWhitelistStoreProvider = deeplinkWhitelistStoreProvider;
    this.networkSwitchesProvider = networkSwitchesProvider;
  }

  /** Builds a new UtilInteractor on every call; nothing is cached or scoped here. */
  @Override
  public UtilInteractor get() {
    return new UtilInteractor(userInfoProvider.get(), fabricClientProvider.get(),
        settingConfigStoreProvider.get(), dataEventBusProvider.get(),
        featureToggleManagerProvider.get(), deviceStoreProvider.get(), uiStatusStoreProvider.get(),
        abTestingConfigManagerProvider.get(), instagramClientProvider.get(),
        deviceListStoreProvider.get(), clientStatsSyncManagerProvider.get(),
        ringtoneInteractorProvider.get(), inAppUpdateFetcherProvider.get(),
        firebasePerfProvider.get(), zenbedexAddonProvider.get(),
        deeplinkWhitelistStoreProvider.get(), networkSwitchesProvider.get());
  }

  public static UtilInteractorFactory create(Provider<UserInfo> userInfoProvider,
      Provider<FabricClient> fabricClientProvider,
      Provider<SettingConfigStore> settingConfigStoreProvider,
      Provider<NetworkEventBus> dataEventBusProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<DeviceStore> deviceStoreProvider, Provider<UiStatusStore> uiStatusStoreProvider,
      Provider<ABTestingConfigManager> abTestingConfigManagerProvider,
      Provider<InstagramClient> instagramClientProvider,
      Provider<DeviceListStore> deviceListStoreProvider,
      Provider<ClientStatsSyncManager> clientStatsSyncManagerProvider,
      Provider<GetNotiSoundConfigInteractor> ringtoneInteractorProvider,
      Provider<InAppUpdateFetcher> inAppUpdateFetcherProvider,
      Provider<FirebasePerfService> firebasePerfProvider,
      Provider<ZenbedexAddon> zenbedexAddonProvider,
      Provider<DeeplinkWhitelistStore> deeplinkWhitelistStoreProvider,
      Provider<UpdateShopeeNetworkDataStoreInteractor> networkSwitchesProvider) {
    return new UtilInteractorFactory(userInfoProvider, fabricClientProvider,
        settingConfigStoreProvider, dataEventBusProvider, featureToggleManagerProvider,
        deviceStoreProvider, uiStatusStoreProvider, abTestingConfigManagerProvider,
        instagramClientProvider, deviceListStoreProvider, clientStatsSyncManagerProvider,
        ringtoneInteractorProvider, inAppUpdateFetcherProvider, firebasePerfProvider,
        zenbedexAddonProvider, deeplinkWhitelistStoreProvider, networkSwitchesProvider);
  }
}
