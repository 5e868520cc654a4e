/*
 * Enqueues a periodic background sync from the remote job config, using the stored local config to
 * decide whether an existing job with the same tag is replaced or left running. The work needs a
 * network connection and, when the config says so, a charger; any error is logged and swallowed.
 */
package com.dalveren.app.react.sync;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.jobdispatcher.JobConfig;
import com.dalveren.app.data.store.jobdispatcher.JobConfigStore;

import java.util.concurrent.TimeUnit;

public class BundleSyncScheduler {

    public void scheduleBundleSync() {
        try {
            JobConfigStore jobConfigStore = ShopeeApplication.get().getComponent()
                    .reactJobConfigStore();
            JobConfig localConfig = jobConfigStore.getLocalConfig();
            JobConfig remoteConfig = jobConfigStore.getRemoteConfig();

            // The change flag picks REPLACE over KEEP below; with KEEP, a job already enqueued
            // under this tag keeps its old period and constraints.
            boolean isConfigChanged = remoteConfig.hasConfigChanged(localConfig);

            // The period in minutes is also the linear backoff delay, so with a period of 30 a
            // retry waits 30, then 60, then 90 minutes.
            PeriodicWorkRequest syncRequest =
                    new PeriodicWorkRequest.Builder(remoteConfig.getWorker(), remoteConfig.getPeriod(), TimeUnit.MINUTES)
                            .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                                    .setRequiresCharging(remoteConfig.isNeedCharger())
                                    .build())
                            .setBackoffCriteria(BackoffPolicy.LINEAR, remoteConfig.getPeriod(), TimeUnit.MINUTES)
                            .build();

            WorkManager.getInstance(ShopeeApplication.get())
                    .enqueueUniquePeriodicWork(remoteConfig.getTag(),
                            isConfigChanged ? ExistingPeriodicWorkPolicy.REPLACE
                                    : ExistingPeriodicWorkPolicy.KEEP,
                            syncRequest);

            // Stored only after enqueueing succeeds, so if anything above throws, the next call
            // still compares against the old local config.
            jobConfigStore.updateLocalConfig(remoteConfig);
        } catch (Throwable tr) {
            // FAIL SAFE, never crash app on top of this
            Logger2.d(tr);
        }
    }

}
