package com.dalveren.app.data.store.jobdispatcher;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.sync.BundleSyncService;

import dagger.Lazy;

/** The periodic React bundle sync ({@link BundleSyncService}); every 30 minutes unless the settings say otherwise. */
public class ReactJobConfigStore extends JobConfigStore {
    public ReactJobConfigStore(Lazy<SettingConfigStore> settings) {
        super(settings, "rn_bundle_sync_job_config", "bundle_sync", BundleSyncService.class, 30);
    }
}
