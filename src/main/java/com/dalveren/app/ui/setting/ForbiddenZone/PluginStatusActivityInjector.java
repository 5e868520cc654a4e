/*
 * Dagger members injector for PluginStatusActivity. injectMembers takes one value from each
 * provider and writes it into the activity's package-private toaster and downloadManager fields.
 * The static inject methods let a component set either field directly.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.dalveren.app.ui.common.LoadingOverlay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PluginStatusActivityInjector implements MembersInjector<PluginStatusActivity> {
    private final Provider<LoadingOverlay> toasterProvider;
    private final Provider<BundleDownloader> downloadManagerProvider;

    public PluginStatusActivityInjector(Provider<LoadingOverlay> toasterProvider, Provider<BundleDownloader> downloadManagerProvider) {
        this.toasterProvider = toasterProvider;
        this.downloadManagerProvider = downloadManagerProvider;
    }

    public static MembersInjector<PluginStatusActivity> create(Provider<LoadingOverlay> toasterProvider, Provider<BundleDownloader> downloadManagerProvider) {
        return new PluginStatusActivityInjector(toasterProvider, downloadManagerProvider);
    }

    @Override
    public void injectMembers(PluginStatusActivity instance) {
        // Each call asks the providers afresh, so how each provider is scoped decides whether the
        // activity gets a shared instance or a new one.
        injectToaster(instance, toasterProvider.get());
        injectDownloadManager(instance, downloadManagerProvider.get());
    }

    public static void injectToaster(PluginStatusActivity instance, LoadingOverlay toaster) {
        instance.toaster = toaster;
    }

    public static void injectDownloadManager(PluginStatusActivity instance, BundleDownloader downloadManager) {
        instance.downloadManager = downloadManager;
    }
}
