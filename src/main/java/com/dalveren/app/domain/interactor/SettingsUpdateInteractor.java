package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The interactor the edit profile graph makes for its presenter, from the user's event bus, job manager and server settings. Its holder calls no
 * member of it.
 */
public class SettingsUpdateInteractor {

    final NetworkEventBus eventBus;
    final JobManager jobManager;
    final SettingConfigStore settingConfigStore;

    public SettingsUpdateInteractor(NetworkEventBus eventBus, JobManager jobManager, SettingConfigStore settingConfigStore) {
        this.eventBus = eventBus;
        this.jobManager = jobManager;
        this.settingConfigStore = settingConfigStore;
    }
}
