package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.NetworkEventBus;
import com.path.android.jobqueue.JobManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataInteractorFactory implements Factory<DataInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<SettingConfigStore> settingConfigStoreProvider;

  public DataInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  @Override
  public DataInteractor get() {
    return newInstance(eventBusProvider.get(), jobManagerProvider.get(), settingConfigStoreProvider.get());
  }

  /** Builds a new interactor on every call, as the edit-profile graph asks for one. */
  public static DataInteractor create(NetworkEventBus eventBus, JobManager jobManager,
      SettingConfigStore settingConfigStore) {
    return newInstance(eventBus, jobManager, settingConfigStore);
  }

  public static DataInteractor newInstance(NetworkEventBus eventBus, JobManager jobManager,
      SettingConfigStore settingConfigStore) {
    return new DataInteractor(eventBus, jobManager, settingConfigStore);
  }
}
