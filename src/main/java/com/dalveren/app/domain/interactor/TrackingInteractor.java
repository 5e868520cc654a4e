package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.NotiTracker;
import com.dalveren.app.util.NetworkEventBus;
import com.path.android.jobqueue.JobManager;

/** The page-view tracking of the shop profile graph's presenter. */
public class TrackingInteractor {

    final NetworkEventBus eventBus;
    final JobManager jobManager;
    final SettingConfigStore settingConfigStore;

    public TrackingInteractor(NetworkEventBus eventBus, JobManager jobManager, SettingConfigStore settingConfigStore) {
        this.eventBus = eventBus;
        this.jobManager = jobManager;
        this.settingConfigStore = settingConfigStore;
    }

    /** The page was shown. */
    public void trackPageView(String page) {
        NotiTracker.logImpressionPage(page);
    }
}
