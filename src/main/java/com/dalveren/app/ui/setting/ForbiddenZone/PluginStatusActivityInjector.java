package com.dalveren.app.ui.setting.ForbiddenZone;

import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.dalveren.app.ui.common.LoadingOverlay;

import dagger.b;

/**
 * Field setters for PluginStatusActivity. Both fields are passed to ReactPluginListView when
 * content is created.
 */
public final class PluginStatusActivityInjector implements b<PluginStatusActivity> {
    public static void injectToaster(PluginStatusActivity instance, LoadingOverlay toaster) {
        instance.toaster = toaster;
    }

    public static void injectDownloadManager(PluginStatusActivity instance, BundleDownloader downloadManager) {
        instance.downloadManager = downloadManager;
    }
}
