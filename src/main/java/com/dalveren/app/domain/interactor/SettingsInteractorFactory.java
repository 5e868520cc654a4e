package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.NetworkEventBus;
import com.path.android.jobqueue.JobManager;

/** Builds a new settings interactor on every call. */
public final class SettingsInteractorFactory {
  private SettingsInteractorFactory() {
  }

  public static SettingsInteractor newInstance(NetworkEventBus eventBus, JobManager jobManager,
      SettingConfigStore settingConfigStore) {
    return new SettingsInteractor(eventBus, jobManager, settingConfigStore);
  }
}
