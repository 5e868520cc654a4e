package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.NetworkEventBus;
import com.path.android.jobqueue.JobManager;

/**
 * The settings interactor the shop profile graph makes for its presenter (as the sign-up graph's
 * {@link JobInteractor}), from the user's event bus, job manager and server settings. Its holder
 * calls no member of it.
 */
public class SettingsInteractor {

    final NetworkEventBus eventBus;
    final JobManager jobManager;
    final SettingConfigStore settingConfigStore;

    public SettingsInteractor(NetworkEventBus eventBus, JobManager jobManager, SettingConfigStore settingConfigStore) {
        this.eventBus = eventBus;
        this.jobManager = jobManager;
        this.settingConfigStore = settingConfigStore;
    }
}
