/*
 * Helpers for download files: they pick and create a download directory, strip a temporary suffix
 * from a finished file, and close streams without throwing.
 */
package com.dalveren.bke.lib.net.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.dalveren.bke.lib.log.LogFacade;

import java.io.Closeable;
import java.io.File;

public class DownloadUtils {
    public static final String TAG = "b";

    /**
     * Cuts the path at the first ".tmp" and renames the file to the result, so /x/a.apk.tmp
     * becomes /x/a.apk. An index of 0 or -1 leaves the file alone.
     */
    public static void removeTmpSuffix(File file) {
        if (file != null) {
            String path = file.getAbsolutePath();
            int indexTmp = path.indexOf(".tmp");
            if (indexTmp > 0) {
                String newPath = path.substring(0, indexTmp);
                File newfile = new File(newPath);
                file.renameTo(newfile);
            }
        }
    }

    /**
     * Returns the Download folder under the app's external files directory only when storage is
     * mounted, that directory is non-null and, from Android M on, write permission is granted.
     * Every other case, including failure to create the folder, falls back to the internal cache
     * directory.
     */
    public static String getDownloadDir(Context context) {
        File file;
        File externalFilesDir = context.getExternalFilesDir(null);
        LogFacade.debug(TAG, "externalFile is "+ externalFilesDir);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && externalFilesDir != null) {
                    file = new File(externalFilesDir, "Download");
                } else {
                    file = context.getCacheDir();
                }
            } else {
                if (externalFilesDir != null) {
                    file = new File(externalFilesDir, "Download");
                } else {
                    file = context.getCacheDir();
                }
            }
            if (file.exists() || file.mkdirs()) {
            } else {
                file = context.getCacheDir();
            }
        } else {
            file = context.getCacheDir();
        }
        // Makes sure the returned path exists, whichever branch chose it.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                LogFacade.warn(TAG, "closeIo exception： " + e);
            }
        }
    }
}
