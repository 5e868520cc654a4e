package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.util.NetworkEventBus;

/** Builds a new SettingsUpdateInteractor on every call. */
public final class SettingsUpdateInteractorFactory {
  private SettingsUpdateInteractorFactory() {
  }

  public static SettingsUpdateInteractor newInstance(NetworkEventBus eventBus, JobManager jobManager, SettingConfigStore settingConfigStore) {
    return new SettingsUpdateInteractor(eventBus, jobManager, settingConfigStore);
  }
}
