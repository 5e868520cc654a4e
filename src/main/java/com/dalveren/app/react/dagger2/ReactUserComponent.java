/*
 * Gives holders of the user-level component it extends access to the bundle-update and React
 * runtime objects built by ReactModule2, plus a performance tracker. Callers obtain these through
 * the component instead of constructing them, so they share whatever instances the component's
 * scoping provides.
 */
package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.DiffListener;
import com.ixtefen.reactpush.v0.SyncController;
import com.ixtefen.reactpush.v1.load.BaseLoader;
import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.ixtefen.reactpush.v4.sync.LaunchPluginDownloader;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.firebase.ReactPerformanceTracker;

public interface ReactUserComponent extends UserComponent {

    ReactConfig getReactConfig();

    ReactPerformanceTracker getFirebaseTracker();

    SyncController getSyncPipeline();

    DiffListener getLoadPipeline();

    BundleDownloader getDownloadManager();

    BundleStore getReactStore();

    BaseLoader getLoader();

    ReactApplication getReactHost();

    LaunchPluginDownloader getSyncer();

    /**
     * Returns the instance manager whose bundle loader was already given this manager in
     * createReactInstanceManager.
     */
    ReactInstanceManager reactInstanceManager();
}
