/*
 * Startup task that chooses where the app stores files, registers the features' disk clean-up
 * callbacks and queues a clean-up pass on a background thread. It then calls ApmTracer.initHamster
 * without waiting for that pass.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.diskusagemanager.callback.business.ApmCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.FeedsCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.LivestreamingCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.MediaSDKCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.MFEFaceTrackerLiteBundleCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.MmcCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.PicassoCacheCleanupCallback;
import com.dalveren.app.diskusagemanager.callback.business.SZLogCleanupCallback;
import com.dalveren.diskusagemanager.DiskUsageManager;
import org.androidannotations.api.BackgroundExecutor;
import java.util.Arrays;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.ApmTracer;
import com.dalveren.app.manager.BBPathManager;

public class StorageTask extends BaseAppTask {

    public StorageTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        configureStorage(appApplication);
        // The features' folders join the disk clean-up, which runs once the app has started.
        DiskUsageManager.INSTANCE.init(Arrays.asList(new ApmCleanupCallback(), new FeedsCleanupCallback(),
                new LivestreamingCleanupCallback(), new MediaSDKCleanupCallback(), new MFEFaceTrackerLiteBundleCleanupCallback(),
                new MmcCleanupCallback(), new PicassoCacheCleanupCallback(), new SZLogCleanupCallback()));
        // Queued after init, so the pass runs with the callbacks just registered; runTask returns
        // without waiting for it.
        BackgroundExecutor.execute(() -> DiskUsageManager.INSTANCE.cleanUpIfNeeded(appApplication));

        ApmTracer.initHamster(appApplication);
    }

    /**
     * Worked cases: API 30 or later with mounted media gives EXTERNAL_SCOPED, and API 30 or later
     * with unmounted media gives INTERNAL. API 29 with the write permission gives EXTERNAL_LEGACY,
     * and API 29 without it gives INTERNAL.
     */
    private static void configureStorage(Context context) {
        // From Android 11 on, the write permission is not consulted; only the media state decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (isExternalStorageMounted()) {
                BBPathManager.getInstance().setStorageType(BBPathManager.StorageType.EXTERNAL_SCOPED);
            } else {
                BBPathManager.getInstance().setStorageType(BBPathManager.StorageType.INTERNAL);
            }
        } else {
            // Checks the current grant only. Nothing is requested here, so a user without the
            // permission stays on internal storage for this run.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                BBPathManager.getInstance().setStorageType(BBPathManager.StorageType.EXTERNAL_LEGACY);
            } else {
                BBPathManager.getInstance().setStorageType(BBPathManager.StorageType.INTERNAL);
            }
        }
    }

    private static boolean isExternalStorageMounted() {
        // Only writable media counts as mounted, so a read-only volume falls back to internal
        // storage.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


}
