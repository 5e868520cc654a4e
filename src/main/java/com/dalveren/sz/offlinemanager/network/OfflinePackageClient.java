/*
 * Sends offline-package requests through OfflinePackageManager and turns their outcomes into
 * ResultCallback calls and delayed performance tracking. The download paths post a per-module JSON
 * body to the resource URL. precheck posts a batch of all locally known packages, but only when a
 * sync is due. preDownload posts a fixed prefetch body. Each body carries the app version, region,
 * "deviceId" and a uid object built from OfflineApiConfig. Each request records its start time so
 * reportTracking can measure its duration.
 */
package com.dalveren.sz.offlinemanager.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.offlinepackage.OfflineCallback;
import com.dalveren.offlinepackage.OfflinePackageManager;
import com.dalveren.offlinepackage.bean.OfflinePackageInfo;
import com.dalveren.offlinepackage.bean.OfflineResult;
import com.dalveren.offlinepackage.resource.OfflineRecordManager;
import com.dalveren.offlinepackage.resource.PackageInfoManager;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.offlinemanager.tracking.PerformanceTracker;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class OfflinePackageClient {

    /**
     * Empty means the version has not been read yet. volatile lets other threads see the cached
     * value once set.
     */
    private volatile String cachedAppVersion = "";

    /**
     * Uses OfflinePackageManager.download. downloadSilently differs only in calling
     * downloadVersioned.
     */
    public void download(String moduleName, int limitType, final OfflinePackageClient.ResultCallback callback) {
        final long startTime = System.currentTimeMillis();
        OfflinePackageManager.getInstance().download(OfflineApiConfig.getResourceUrl(), moduleName, buildAppBody(moduleName), limitType, new OfflineCallback() {
            @Override
            public void onSuccess(Request request, Response response, OfflineResult offlineResult) {
                onRequestSuccess(request.url().toString(), response, offlineResult, startTime, callback);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                onRequestFailed(request.url().toString(), startTime, errorCode, errorMsg, callback);
            }
        });
    }

    public String getAppVersion() {
        // If the package lookup throws, the cache stays empty and the lookup is retried on the
        // next call.
        if (TextUtils.isEmpty(cachedAppVersion)) {
            PackageManager pm = OfflinePackageManager.getInstance().getAppContext().getPackageManager();
            PackageInfo info;
            try {
                info = pm.getPackageInfo(OfflinePackageManager.getInstance().getAppContext().getPackageName(), 0);
                // Drops everything from the first "@" on, then normalizes. For example
                // "2.05.1@abc" becomes "2.5.1".
                cachedAppVersion = normalizeVersion(info.versionName.split("@")[0]);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedAppVersion;
    }

    public void precheck() {
        // Skips the request entirely when no packages are stored locally, since the batch body
        // would list no apps.
        if (PackageInfoManager.getInstance().getPackageInfos().size() > 0) {
            if (OfflineRecordManager.getInstance().isSyncDue()) {
                // The sync time is updated before sending, so a failed request still counts toward
                // the next due time.
                OfflineRecordManager.getInstance().updateSyncTime();
                final long startTime = System.currentTimeMillis();
                // buildGetBody also touches each listed module's record as a side effect.
                OfflinePackageManager.getInstance().prefetch(OfflineApiConfig.getPrecheckUrl(), buildGetBody(), new OfflineCallback() {
                    @Override
                    public void onSuccess(Request request, Response response, OfflineResult offlineResult) {
                        reportTracking(startTime, response.code(), request.url().toString(), response.message());
                    }

                    @Override
                    public void onFailure(Request request, int errorCode, String errorMsg) {
                        reportTracking(startTime, errorCode, request.url().toString(), errorMsg);
                    }
                });
            }
        }
    }

    public void preDownload() {
        final long startTime = System.currentTimeMillis();
        // The final null is passed to prefetchWithListeners as its last argument. Only tracking
        // and logging happen here, with no result callback.
        OfflinePackageManager.getInstance().prefetchWithListeners(OfflineApiConfig.getPrefetchUrl(), buildPrefetchBody(), new OfflineCallback() {
            @Override
            public void onSuccess(Request request, Response response, OfflineResult offlineResult) {
                AppLog.verbose("WebOfflineResLibrary: %s", "preDownload resource success");
                reportTracking(startTime, response.code(), request.url().toString(), response.message());
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                AppLog.error("WebOfflineResLibrary: %s", "preDownload resource error");
                reportTracking(startTime, errorCode, request.url().toString(), errorMsg);
            }
        }, null);
    }

    public void downloadSilently(String moduleName, int limitType, final OfflinePackageClient.ResultCallback callback) {
        final long startTime = System.currentTimeMillis();
        OfflinePackageManager.getInstance().downloadVersioned(OfflineApiConfig.getResourceUrl(), moduleName, buildAppBody(moduleName), limitType, new OfflineCallback() {
            @Override
            public void onSuccess(Request request, Response response, OfflineResult offlineResult) {
                onRequestSuccess(request.url().toString(), response, offlineResult, startTime, callback);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                onRequestFailed(request.url().toString(), startTime, errorCode, errorMsg, callback);
            }
        });
    }

    private String buildPrefetchBody() {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("module_name", "shopee-prefetch");
        requestJson.addProperty("app_ver", getAppVersion());
        requestJson.addProperty("platform", "android");
        requestJson.addProperty("region", OfflineApiConfig.getRegion());
        requestJson.addProperty("deviceId", OfflineApiConfig.getAppId());
        JsonObject uidJson = new JsonObject();
        long userId = OfflineApiConfig.getUserId();
        // A user id of 0 is sent as an empty string. Both uid keys always get the same value.
        String uidStr = userId != 0L ? String.valueOf(userId) : "";
        uidJson.addProperty("mitra_uid", uidStr);
        uidJson.addProperty("shopee_uid", uidStr);
        requestJson.add("uid", uidJson);
        return requestJson.toString();
    }

    private String buildAppBody(String moduleName) {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("app", moduleName);
        // platform_ver is filled from the config's getRegion and omitted when any SDK link is
        // missing.
        if (ShopeeSdk.getModules() != null && ShopeeSdk.getModules().getApplication() != null) {
            if (ShopeeSdk.getModules().getApplication().getAppConfig() != null) {
                requestJson.addProperty("platform_ver", ShopeeSdk.getModules().getApplication().getAppConfig().getRegion());
            }
        }
        OfflinePackageInfo packageInfo = PackageInfoManager.getInstance().getPackageInfo(moduleName);
        // bundle_ver is sent only for a module already stored locally, so a first download has no
        // bundle version.
        if (packageInfo != null) {
            requestJson.addProperty("bundle_ver", packageInfo.getVersion());
        }
        requestJson.addProperty("app_ver", getAppVersion());
        requestJson.addProperty("platform", "android");
        requestJson.addProperty("bundle_type", "h5");
        // Epoch milliseconds at the time the body is built.
        requestJson.addProperty("timestamp", System.currentTimeMillis());
        requestJson.addProperty("region", OfflineApiConfig.getRegion());
        requestJson.addProperty("deviceId", OfflineApiConfig.getAppId());
        JsonObject uidJson = new JsonObject();
        long userId = OfflineApiConfig.getUserId();
        String uidStr = userId != 0L ? String.valueOf(userId) : "";
        uidJson.addProperty("mitra_uid", uidStr);
        uidJson.addProperty("shopee_uid", uidStr);
        requestJson.add("uid", uidJson);
        return requestJson.toString();
    }

    private String buildGetBody() {
        JsonObject requestJson = new JsonObject();
        JsonArray apps = new JsonArray();
        Map<String, OfflinePackageInfo> packageInfos = PackageInfoManager.getInstance().getPackageInfos();
        for (Map.Entry<String, OfflinePackageInfo> entry : packageInfos.entrySet()) {
            // Null entries are skipped, so they are neither sent nor touched.
            if (entry.getValue() != null) {
                JsonObject appJson = new JsonObject();
                appJson.addProperty("app_name", entry.getValue().getModuleName());
                appJson.addProperty("app_ver", getAppVersion());
                appJson.addProperty("bundle_ver", entry.getValue().getVersion());
                apps.add(appJson);
                OfflineRecordManager.getInstance().touchRecord(entry.getValue().getModuleName());
            }
        }
        requestJson.add("apps", apps);
        requestJson.addProperty("platform", "android");
        requestJson.addProperty("region", OfflineApiConfig.getRegion());
        JsonObject uidJson = new JsonObject();
        long userId = OfflineApiConfig.getUserId();
        String uidStr = userId != 0L ? String.valueOf(userId) : "";
        uidJson.addProperty("mitra_uid", uidStr);
        uidJson.addProperty("shopee_uid", uidStr);
        requestJson.add("uid", uidJson);
        requestJson.addProperty("deviceId", OfflineApiConfig.getAppId());
        return requestJson.toString();
    }

    private void reportTracking(long startTime, int errorCode, String url, String errorMsg) {
        // Duration is measured now, but the report is posted 15000 ms later. For example, a start
        // of 1000 and a finish of 1350 reports 350 ms about 15 s afterwards.
        long durationMillis = System.currentTimeMillis() - startTime;
        ThreadExecutors.getInstance()
            .postDelayed(() -> PerformanceTracker.trackApiRequest(OfflinePackageManager.getInstance().getAppContext(), errorCode, durationMillis, url, errorMsg), 15000);
    }

    private void onRequestFailed(String url, long startTime, int errorCode, String errorMsg, final OfflinePackageClient.ResultCallback callback) {
        AppLog.error("WebOfflineResLibrary: %s", "get resource error");
        reportTracking(startTime, errorCode, url, errorMsg);
        if (callback != null) {
            // A transport failure reports no cache and asks for expiry.
            callback.onFailure(false, true);
        }
    }

    private void onRequestSuccess(String url, Response response, OfflineResult offlineResult, long startTime, final OfflinePackageClient.ResultCallback callback) {
        AppLog.debug("WebOfflineResLibrary: %s", "get resource success");
        // Tracks the HTTP status even when the business code below signals failure.
        reportTracking(startTime, response.code(), url, response.message());
        // Business code 0 means success. Any other code goes to onFailure with hasCache true.
        if (offlineResult.getCode() == 0) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                // Uses the result data's expiry flag, defaulting to true when the data is absent.
                callback.onFailure(true, offlineResult.getData() != null ? offlineResult.getData().isExpired() : true);
            }
        }
    }

    // Strips leading zeros from each dot-separated part, e.g. "01.02" -> "1.2".
    private static String normalizeVersion(String version) {
        String[] splits = version.split("\\.");
        StringBuilder semverVersion = new StringBuilder();
        // A non-numeric part throws out of the loop before the trailing dot is removed, so the
        // partial result keeps it. For example "1.2a" yields "1.".
        try {
            if (splits != null) {
                for (String split : splits) {
                    semverVersion.append(Integer.parseInt(split));
                    semverVersion.append(".");
                }
            }
            // Removes the one trailing dot added after the last part, for example "1.2." to "1.2".
            semverVersion.delete(semverVersion.toString().length() - 1, semverVersion.toString().length());
        } catch (Exception e) {
            AppLog.error("semverVersion error");
        }
        return semverVersion.toString();
    }

    /**
     * Receives the download outcome. onFailure's hasCache is true only when the server answered
     * with a non-zero business code. shouldExpire comes from the result data, or is true
     * otherwise.
     */
    public interface ResultCallback {

        void onSuccess();

        void onFailure(boolean hasCache, boolean shouldExpire);
    }
}
