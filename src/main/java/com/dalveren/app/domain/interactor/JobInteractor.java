package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.NetworkEventBus;
import com.path.android.jobqueue.JobManager;

/**
 * The job interactor the sign-up graph makes for each registration error callback and the shop
 * profile graph for its presenter, from the user's event bus, job manager and server settings.
 * Its holders call no member of it.
 */
public class JobInteractor {
    public JobInteractor(NetworkEventBus eventBus, JobManager jobManager, SettingConfigStore settingConfigStore) {
    }
}
