/*
 * Builds the on-disk layout for offline packages as string paths: a root "owa" directory under a
 * base path, a directory per module inside it, a directory per version inside each module, and
 * fixed names for the full archive and the two JSON record files. Every getter builds on
 * getRootPath, which falls back to the app files directory when the base path is empty.
 */
package com.dalveren.offlinepackage.core;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.offlinepackage.bean.OfflinePackageInfo;

import java.io.File;

public class OfflinePackagePaths {
    /**
     * Each name starts with File.separator, so callers append it directly to a directory path
     * without adding their own separator.
     */
    public static final String FULL_ZIP_NAME;
    public static final String OPT_RECORD_FILE_NAME;
    public static final String RECORD_FILE_NAME;
    public static final String ROOT_DIR;

    static {
        String separator = File.separator;
        ROOT_DIR = separator + "owa";
        FULL_ZIP_NAME = separator + "full.zip";
        RECORD_FILE_NAME = separator + "record.json";
        OPT_RECORD_FILE_NAME = separator + "opt_record.json";
    }

    public static String getOptRecordPath(Context context, String path) {
        return getRootPath(context, path) + OPT_RECORD_FILE_NAME;
    }

    /**
     * For base "/b", module "m" and version 4 this yields "/b/owa/m/4/full.zip".
     */
    public static String getFullZipPath(Context context, String path, OfflinePackageInfo offlinePackageInfo) {
        return getVersionPath(context, path, offlinePackageInfo) + FULL_ZIP_NAME;
    }

    public static String getRecordPath(Context context, String path) {
        return getRootPath(context, path) + RECORD_FILE_NAME;
    }

    public static String getModulePath(Context context, String path, OfflinePackageInfo offlinePackageInfo) {
        return getRootPath(context, path) + File.separator + offlinePackageInfo.getModuleName();
    }

    public static String getRootPath(Context context, String path) {
        // Falls back to the app's files directory when no base path is configured
        if (TextUtils.isEmpty(path) && context != null) {
            path = context.getApplicationContext().getFilesDir().getPath();
        }
        // If path is empty and context is null, path is concatenated unchanged.
        return path + ROOT_DIR;
    }

    public static String getVersionPath(Context context, String path, OfflinePackageInfo offlinePackageInfo) {
        return getModulePath(context, path, offlinePackageInfo) + File.separator + offlinePackageInfo.getVersion();
    }
}
