/*
 * Wraps commons-io deletion so that no Throwable escapes to the caller: forceDelete reports
 * failures through BizLogger, and deleteQuietly discards them.
 */
package com.dalveren.sz.bizcommon.utils;

import android.util.Log;

import com.dalveren.sz.bizcommon.logger.BizLogger;

import java.io.File;

public class FileUtils2 {
    public static void forceDelete(File folder) {
        try {
            org.apache.commons.io.FileUtils.forceDelete(folder);
        } catch (Throwable e){
            try {
                // The logging call is guarded as well, so a failing logger cannot turn a failed
                // delete into a crash.
                BizLogger.log(Log.getStackTraceString(e));
            } catch (Throwable ignored) {
            }
        }
    }

    public static void deleteQuietly(File file) {
        try {
            org.apache.commons.io.FileUtils.deleteQuietly(file);
        } catch (Throwable ignored) { }
    }
}
