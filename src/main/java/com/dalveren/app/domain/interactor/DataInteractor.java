package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.NetworkEventBus;
import com.path.android.jobqueue.JobManager;

/**
 * The edit-profile graph's name for the {@link JobInteractor} it makes for its presenter (same
 * form: event bus, job manager, server settings). Its holder calls no member of it.
 */
public class DataInteractor extends JobInteractor {
    public DataInteractor(NetworkEventBus eventBus, JobManager jobManager, SettingConfigStore settingConfigStore) {
        super(eventBus, jobManager, settingConfigStore);
    }
}
