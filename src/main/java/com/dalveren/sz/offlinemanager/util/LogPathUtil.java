/*
 * Builds the path of an "szlog" folder for log files, preferring the app's external files
 * directory and falling back to internal storage; returns an empty string when no directory is
 * found.
 */
package com.dalveren.sz.offlinemanager.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class LogPathUtil {
    public static String getLogDirectory(Context context) {
        if (context == null) {
            return "";
        }

        File logService;
        try {
            logService = context.getExternalFilesDir(null);
        } catch (Exception e) {
            logService = null;
            Log.e("LogUtil", "get file path error");
        }
        if (logService == null) {
            logService = context.getFilesDir();
        }

        if (logService != null) {
            return logService.getAbsolutePath() + File.separatorChar + "szlog";
        }

        return "";
    }
}
