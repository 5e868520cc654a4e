package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.NetworkEventBus;
import com.path.android.jobqueue.JobManager;

/** Builds a new tracking interactor on every call. */
public final class TrackingInteractorFactory {
  private TrackingInteractorFactory() {
  }

  public static TrackingInteractor newInstance(NetworkEventBus eventBus, JobManager jobManager,
      SettingConfigStore settingConfigStore) {
    return new TrackingInteractor(eventBus, jobManager, settingConfigStore);
  }
}
