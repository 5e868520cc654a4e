package com.dalveren.app.react.config;

import android.content.pm.ApplicationInfo;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.app.util.AppUrls;

import java.io.File;

/**
 * Where the React bundles live and come from: the bundle folder in the app's files (with its
 * assets and the download folder beside it), the server the manifests are fetched from, the
 * store that keeps their state, and which pipeline (v4 plug-ins or the older single bundle) runs.
 */
public class ReactConfig {
    private static final String STORE_NAME = "react_bundle_store";

    private final SettingConfigStore configStore;
    private final UserInfo userInfo;

    public ReactConfig(SettingConfigStore configStore, UserInfo userInfo) {
        this.configStore = configStore;
        this.userInfo = userInfo;
    }

    public int getAppVersion() {
        try {
            return Integer.parseInt(AppInfoHelper.getAppVersion());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The bundle server: the site address (a local server in a test run). */
    public String getServerUrl() {
        return AppUrls.siteUrl;
    }

    public String getMetaManifestUrl() {
        return getServerUrl() + "meta_manifest.json";
    }

    /** The store (MMKV, else shared preferences) that keeps the manifests and bundle state. */
    public String getStoreName() {
        return STORE_NAME;
    }

    /** The key of the sync state of this user's bundles. */
    public String getSyncKey() {
        return STORE_NAME + "_" + userInfo.getUserId();
    }

    /** The server turns on the v4 pipeline (bundles as plug-ins, several per app). */
    public boolean isV4() {
        return configStore.isBundleEnabled();
    }

    public boolean isPluginEnabled() {
        return isV4();
    }

    public boolean isMultiBundle() {
        return isV4();
    }

    /** The folder of the unpacked bundles; it ends with a separator ("download" is put after it). */
    public String getBundleDir() {
        return new File(ShopeeApplication.get().getFilesDir(), "react").getAbsolutePath() + File.separator;
    }

    public String getReactPath() {
        return getBundleDir();
    }

    public String getDiskPath() {
        return getBundleDir();
    }

    public String getBundlePath() {
        return getBundleDir() + "index.android.bundle";
    }

    public String getAssetPath() {
        return getBundleDir() + "assets" + File.separator;
    }

    public String getJsMainModulePath() {
        return "index";
    }

    /** A debuggable build loads bundles from the developer's server and shows the dev button. */
    public boolean isRelease() {
        return (ShopeeApplication.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public boolean isProduction() {
        return isRelease();
    }

    public boolean useRemoteBundle() {
        return !isRelease();
    }
}
