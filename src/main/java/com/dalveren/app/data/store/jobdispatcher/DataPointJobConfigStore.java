package com.dalveren.app.data.store.jobdispatcher;

import com.dalveren.app.data.store.SettingConfigStore;

import dagger.Lazy;

/**
 * The periodic device data-point upload's config ({@code data_point_job_config} in the settings,
 * daily by default). The tree holds no worker for it, so its configs name none.
 */
public class DataPointJobConfigStore extends JobConfigStore {
    public DataPointJobConfigStore(Lazy<SettingConfigStore> settings) {
        super(settings, "data_point_job_config", "data_point", null, 24 * 60);
    }
}
