/*
 * Single process-wide entry point for offline packages. init must run first: it validates the
 * context and config, fills a default storage path, keeps the application context, passes the
 * downloader to DownloadManager2 and loads stored package info through PackageInfoManager. The
 * download and prefetch methods forward their arguments unchanged to one shared
 * OfflinePackageUpdater. getResourcePath combines the loaded package info with the configured path
 * to locate a module's files.
 */
package com.dalveren.offlinepackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.dalveren.offlinepackage.bean.OfflinePackageInfo;
import com.dalveren.offlinepackage.core.OfflinePackagePaths;
import com.dalveren.offlinepackage.core.OfflinePackageUpdater;
import com.dalveren.offlinepackage.download.DownloadManager2;
import com.dalveren.offlinepackage.resource.PackageInfoManager;

public class OfflinePackageManager {

    /**
     * volatile, so a config stored by init on one thread is seen by other threads calling
     * getConfig or getResourcePath.
     */
    private volatile OfflineConfig config;
    /**
     * One updater instance serves every download and prefetch call on this singleton.
     */
    private final OfflinePackageUpdater core = new OfflinePackageUpdater();
    private Context appContext;

    private OfflinePackageManager() {
    }

    public static OfflinePackageManager getInstance() {
        // The holder class is initialized on the first call, so INSTANCE is created lazily and
        // exactly once under the JVM's class-initialization rules.
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final OfflinePackageManager INSTANCE = new OfflinePackageManager();
    }

    /**
     * Throws AndroidRuntimeException for a null context or config. An empty path is replaced with
     * context.getFilesDir(), which mutates the caller's config object.
     */
    private void checkConfig(Context context, OfflineConfig config) {
        if (context == null) {
            throw new AndroidRuntimeException("context is null! ");
        }
        if (config == null) {
            throw new AndroidRuntimeException("OfflineConfig is null! ");
        }
        if (TextUtils.isEmpty(config.getPath())) {
            config.setPath(context.getFilesDir().getPath());
        }
    }

    public void download(String moduleName, String token, String channel, int fromType, OfflineCallback offlineCallback) {
        core.getLatestOfflinePackage(moduleName, token, channel, fromType, offlineCallback);
    }

    public Context getAppContext() {
        return appContext;
    }

    public OfflineConfig getConfig() {
        return config;
    }

    /**
     * Returns "" when PackageInfoManager knows no package for the module; otherwise builds the
     * version path under config's path, so init must already have set config.
     */
    public String getResourcePath(Context context, String module) {
        OfflinePackageInfo packageInfo = PackageInfoManager.getInstance().getPackageInfo(module);
        if (packageInfo == null) {
            return "";
        }

        return OfflinePackagePaths.getVersionPath(context, config.getPath(), packageInfo);
    }

    /**
     * 先初始化
     */
    public void init(Context context, OfflineConfig config) {
        // Validation runs first, so the stored config already has a non-empty path before the
        // downloader and PackageInfoManager see it.
        checkConfig(context, config);
        // Keeps the application context, which lives for the whole process, rather than whatever
        // context the caller passed.
        appContext = context.getApplicationContext();
        this.config = config;
        DownloadManager2.getInstance().setDownloader(config.getDownloadConfig());
        // Receives the config after its path default has been applied.
        PackageInfoManager.getInstance().load(config);
    }

    public void prefetch(String token, String channel, OfflineCallback callback) {
        core.preCheck(token, channel, callback);
    }

    public void downloadVersioned(String token, String channel, String version, int fromType, OfflineCallback callback) {
        core.postLatestOfflinePackage(token, channel, version, fromType, callback);
    }

    public void prefetchWithListeners(String token, String channel, OfflineCallback preCheckListener, OfflineCallback prefetchListener) {
        core.prefetch(token, channel, preCheckListener, prefetchListener);
    }

}
