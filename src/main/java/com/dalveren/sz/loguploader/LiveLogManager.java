/*
 * Holds process-wide log settings as static state and runs the one-time setup of xlog file logging
 * and UrlConfig. prepare2 copies an UploaderParameter into these fields and calls initOnce, which
 * works under a class lock and sets the initialized flag last. uploadLogs does nothing until then;
 * afterwards it hands the request and the stored OkHttpClient to the LogUploadManager singleton,
 * which reads the package-private getters.
 */
package com.dalveren.sz.loguploader;

import android.content.Context;
import android.util.Log;

import com.dalveren.filemanager.LogFileUtils;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.loguploader.net.UploadRequest;
import com.tencent.mars.xlog.Xlog;

import java.util.ArrayList;
import java.util.List;

public class LiveLogManager {

    private static Context appContext;

    private static String userId;

    /**
     * Starts at 1; prepare2 replaces it with the env value from UploaderParameter, and initOnce
     * passes it to UrlConfig.init as the environment.
     */
    private static int logLevel = 1;

    private static String userPhone;

    private static String logNamePrefix = "splvsdk";

    private static String logPath = "splvsdk";

    /**
     * Extra directories that LogUploadManager.uploadConfig also scans for log files, in insertion
     * order.
     */
    private static List<String> recentLogPaths = new ArrayList<>();

    static Context getAppContext() {
        return appContext;
    }

    static int getLogLevel() {
        return logLevel;
    }

    static String getLogNamePrefix() {
        return logNamePrefix;
    }

    static List<String> getRecentLogPaths() {
        return recentLogPaths;
    }

    public static void addRecentLogPath(String path){
        if (path == null || path.length() <= 0)
            return;

        // Removing first keeps each path once and moves a repeat to the end: with [a, b], adding a
        // gives [b, a]. Null or empty paths are ignored.
        recentLogPaths.remove(path);
        recentLogPaths.add(path);
    }

    static String getUserPhone() {
        return userPhone;
    }

    static String getUserId() {
        return userId;
    }

    static void setLogLevel(final int logLevel) {
        LiveLogManager.logLevel = logLevel;
    }

    static void setAppContext(final Context context) {
        // Stores the application context rather than the one passed in; a null argument throws
        // here.
        appContext = context.getApplicationContext();
    }

    private static String buildLogFilePath(Context context) {
        return context.getFilesDir().getPath() + "/" + logPath;
    }

    static void setLogNamePrefix(final String logNamePrefix) {
        LiveLogManager.logNamePrefix = logNamePrefix != null ? logNamePrefix : "splvsdk";
    }

    static void setLogPath(final String logPath) {
        LiveLogManager.logPath = logPath != null ? logPath : "splvsdk";
    }

    static void setUserId(final String userId) {
        LiveLogManager.userId = userId;
    }

    public static void warmUp(Context context) {

    }

    private static UploaderParameter uploaderParameter;

    private static volatile boolean notInitialized = true;

    public static void prepare2(final Context context, UploaderParameter nuploaderParameter) {
        Log.d("LiveLogManager", "prepare() called with: context = [" + context + "], uploaderParameter = [" + nuploaderParameter + "]");
        if (context == null || nuploaderParameter == null) {
            return;
        }

        String xlogPath = context.getFilesDir() + "/xlog";
        LogFileUtils.deleteMmapFiles(xlogPath);
        // Stored before initOnce because initOnce hands it to UrlConfig.init. On a repeated call
        // the fields are overwritten, but initOnce returns early, so XlogConfig keeps the
        // directory and prefix from the first call.
        uploaderParameter = nuploaderParameter;
        try {
            setUserId(nuploaderParameter.getUserId());
            setLogLevel(nuploaderParameter.getEnv());
            setLogNamePrefix(nuploaderParameter.getLogNamePrefix());
            setLogPath(nuploaderParameter.getLogPath());
            initOnce(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void initOnce(final Context context) {
        synchronized (LiveLogManager.class) {
            if (!notInitialized) {
                return;
            }
            setAppContext(context);
            com.tencent.mars.xlog.Log.setLogImp(new Xlog());
            XlogConfig config = XlogConfig.getInstance();
            config.setContext(context);
            config.setLogDir(buildLogFilePath(context));
            config.setNamePrefix(getLogNamePrefix());
            UrlConfig.init(context, LiveLogManager.getLogLevel(), uploaderParameter);
            ShopeeLog.init();
            // Set only after every setup step has finished, so uploadLogs cannot start an upload
            // against half-configured state.
            notInitialized = false;
        }
    }

    public static boolean isInitialized() {
        return !notInitialized;
    }

    public static void uploadLogs(UploadRequest uploadParameter) {
        if (notInitialized) {
            return;
        }
        LogUploadManager.getInstance().fetchConfigsAndUpload(uploadParameter,uploaderParameter.getOkHttpClient());
    }
}
