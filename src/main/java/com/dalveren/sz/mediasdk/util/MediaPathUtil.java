/*
 * Resolves and creates directories and files for media. Business and per-session tmp and prd
 * folders sit under the cache controller's business path. App-private folders sit under the
 * internal files dir or the external app files dir. The base-folder helpers prefer external
 * storage, fall back to internal storage, and create the folder before returning it. A null or
 * empty folder name selects defaultFolderName, which is public and is reset to its initial value
 * if cleared.
 */
package com.dalveren.sz.mediasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class MediaPathUtil {

    public static String defaultFolderName = "shopeeMedia";

    /**
     * Runs before each internal or external lookup, so a null or empty value assigned from outside
     * is replaced by the initial name again.
     */
    private static void ensureDefaultFolderName() {
        if (defaultFolderName == null || defaultFolderName.isEmpty()) {
            defaultFolderName = "shopeeMedia";
        }
    }

    public static String getResourceDir(Context context, String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return "";
        }
        SSZMediaCacheManager sszMediaCacheManager = SSZMediaCacheManager.getInstance(context);
        File dir = new File(sszMediaCacheManager.getController().resourceBusinessPath(businessId));
        FileUtils.mkdirs(dir);
        return dir.getPath();
    }

    public static String getTmpDir(Context context, String userSession) {
        if (TextUtils.isEmpty(userSession)) {
            return "";
        }
        // The session string is used as a job id to look up the business id. If no job is found,
        // that id is an empty string and is passed on as is.
        String businessId = MediaConfigUtil.getBusinessId(userSession);
        SSZMediaCacheManager sszMediaCacheManager = SSZMediaCacheManager.getInstance(context);
        File dir = new File(sszMediaCacheManager.getController().resourceBusinessPath(businessId, userSession), "tmp");
        FileUtils.mkdirs(dir);
        return dir.getPath();
    }

    public static String getPrdDir(Context context, String userSession) {
        if (TextUtils.isEmpty(userSession)) {
            return "";
        }
        String businessId = MediaConfigUtil.getBusinessId(userSession);
        SSZMediaCacheManager sszMediaCacheManager = SSZMediaCacheManager.getInstance(context);
        // The tmp and prd folders are siblings under the same business and session path; this
        // method differs from getTmpDir only in the folder name.
        File dir = new File(sszMediaCacheManager.getController().resourceBusinessPath(businessId, userSession), "prd");
        FileUtils.mkdirs(dir);
        return dir.getPath();
    }

    /**
     * 使用/data/data 目录
     */
    private static File getInternalDir(Context context, String customFolderName) {
        ensureDefaultFolderName();
        if (!TextUtils.isEmpty(customFolderName)) {
            return new File(context.getFilesDir(), customFolderName);
        }
        return new File(context.getFilesDir(), defaultFolderName);
    }

    /**
     * 使用 sdcard/android/data 目录
     */
    private static File getExternalDir(Context context, String customFolderName) {
        ensureDefaultFolderName();
        if (!TextUtils.isEmpty(customFolderName)) {
            // getExternalFilesDir returns null when shared storage is unavailable, and
            // getOrCreateBaseDir relies on that to switch to internal storage.
            return context.getExternalFilesDir(customFolderName);
        }
        return context.getExternalFilesDir(defaultFolderName);
    }

    public static void cleanCacheDirs(Context context) {
        // Passing null selects defaultFolderName in both storages, so only the default folders are
        // cleaned, not custom-named ones.
        FileUtils.cleanDir(getExternalDir(context,null));
        FileUtils.cleanDir(getInternalDir(context,null));
    }

    /**
     * 获取文件夹，如果没有就会递归创建
     */
    public static String getOrCreateDir(Context context, String folderName) {
        // Always uses internal storage, unlike getOrCreateBaseDir.
        File dir = getInternalDir(context, folderName);
        FileUtils.mkdirs(dir);
        return dir.getPath();
    }

    /**
     * 优先使用外部目录，不可用时使用内部目录，并创建该文件夹
     */
    public static File getOrCreateBaseDir(Context context, String folderName) {
        File dir = getExternalDir(context, folderName);
        if (dir == null) {
            dir = getInternalDir(context, folderName);
        }
        FileUtils.mkdirs(dir);
        return dir;
    }

    public static String getBaseDirPath(Context context, String folderName) {
        return getOrCreateBaseDir(context, folderName).getPath();
    }

    public static File getFile(Context context, String fileName, String folderName) {
        // Creates the folder as a side effect, but not the file itself.
        File dir = getOrCreateBaseDir(context, folderName);
        return new File(dir, fileName);
    }

    public static String getFilePath(Context context, String fileName, String folderName) {
        File dir = getOrCreateBaseDir(context, folderName);
        return new File(dir, fileName).getPath();
    }

    public static String saveBitmap(Context context, Bitmap mBitmap) {
        // Dashes are removed from a random UUID, giving a name of 32 hex characters in the default
        // folder.
        String r = UUID.randomUUID().toString();
        File filePic = MediaPathUtil.getFile(context, "bitmap_" + r.replace("-", "") + ".jpg", null);
        try (FileOutputStream fos = new FileOutputStream(filePic)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            return filePic.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException, such as the file not opening, returns an empty string after printing the
        // trace.
        return "";
    }
}
