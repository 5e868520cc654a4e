package com.dalveren.app.domain.interactor.ringtone;

import android.content.Context;

import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.TimeFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNotiSoundConfigInteractor_Factory implements Factory<GetNotiSoundConfigInteractor> {
  private final Provider<NetworkEventBus> dataEventBusProvider;
  private final Provider<NotiSoundConfigStore> soundConfigStoreProvider;
  private final Provider<NotificationSoundApi> soundApiProvider;
  private final Provider<TimeFormatter> timeUtilProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<NotificationSoundStore> userSoundConfigStoreProvider;

  public GetNotiSoundConfigInteractor_Factory(Provider<NetworkEventBus> dataEventBusProvider,
      Provider<NotiSoundConfigStore> soundConfigStoreProvider,
      Provider<NotificationSoundApi> soundApiProvider, Provider<TimeFormatter> timeUtilProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<Context> contextProvider,
      Provider<NotificationSoundStore> userSoundConfigStoreProvider) {
    this.dataEventBusProvider = dataEventBusProvider;
    this.soundConfigStoreProvider = soundConfigStoreProvider;
    this.soundApiProvider = soundApiProvider;
    this.timeUtilProvider = timeUtilProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.contextProvider = contextProvider;
    this.userSoundConfigStoreProvider = userSoundConfigStoreProvider;
  }

  /** Builds a new interactor on every call; nothing is cached or scoped here. */
  @Override
  public GetNotiSoundConfigInteractor get() {
    return new GetNotiSoundConfigInteractor(dataEventBusProvider.get(),
        soundConfigStoreProvider.get(), soundApiProvider.get(), timeUtilProvider.get(),
        featureToggleManagerProvider.get(), contextProvider.get(),
        userSoundConfigStoreProvider.get());
  }

  public static GetNotiSoundConfigInteractor_Factory create(
      Provider<NetworkEventBus> dataEventBusProvider,
      Provider<NotiSoundConfigStore> soundConfigStoreProvider,
      Provider<NotificationSoundApi> soundApiProvider, Provider<TimeFormatter> timeUtilProvider,
      Provider<FeatureToggleManager> featureToggleManagerProvider,
      Provider<Context> contextProvider,
      Provider<NotificationSoundStore> userSoundConfigStoreProvider) {
    return new GetNotiSoundConfigInteractor_Factory(dataEventBusProvider, soundConfigStoreProvider,
        soundApiProvider, timeUtilProvider, featureToggleManagerProvider, contextProvider,
        userSoundConfigStoreProvider);
  }
}
