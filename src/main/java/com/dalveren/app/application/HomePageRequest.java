package com.dalveren.app.application;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.reactpush.v4.download.BundleDownloader;

import java.util.List;

/**
 * The home page's bundle load at start-up (ThirdPartySdkTask hands it to the load pipeline under
 * "HOME_PAGE"): it follows the load in the log, and a newly loaded manifest refreshes the
 * configuration as every bundle update does.
 */
public class HomePageRequest extends ReactPushUpdateHandler {

    @Override
    public void onStart() {
        Logger2.log("HomePageRequest: loading the home page bundles");
    }

    @Override
    public void onProgress(int progress) {
        Logger2.log("HomePageRequest: %d%%", progress);
    }

    @Override
    public void onReady() {
        Logger2.log("HomePageRequest: home page bundles ready");
    }

    @Override
    public void onFirstLoad() {
        Logger2.log("HomePageRequest: first load of the home page bundles");
    }

    @Override
    public void onFinished() {
        Logger2.log("HomePageRequest: load finished");
    }

    @Override
    public void onFailed() {
        Logger2.log("HomePageRequest: load failed");
    }

    @Override
    public void onBundlesReady(List<String> bundleNames, BundleDownloader.DownloadHandle handle, boolean updated) {
        Logger2.log("HomePageRequest: downloading %s (installed before: %b)", bundleNames, updated);
    }
}
