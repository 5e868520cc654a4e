package com.dalveren.app.manager;

import android.content.Context;
import android.os.Environment;

import com.dalveren.app.application.ShopeeApplication;

import java.io.File;

/**
 * Where the app keeps its files: one root (chosen at start-up by StorageTask: internal storage,
 * the app's scoped external folder, or the legacy shared folder) with folders for images,
 * thumbnails, videos, files, uploads, downloads, temporary files and notification sounds. Every
 * folder path ends with "/" and exists once asked for.
 */
public class BBPathManager {
    public enum StorageType {
        INTERNAL,
        EXTERNAL_SCOPED,
        EXTERNAL_LEGACY
    }

    private static BBPathManager instance;

    private volatile StorageType storageType = StorageType.INTERNAL;

    public static synchronized BBPathManager getInstance() {
        if (instance == null) {
            instance = new BBPathManager();
        }
        return instance;
    }

    public void setStorageType(StorageType type) {
        storageType = type;
    }

    private static Context context() {
        return ShopeeApplication.getAppContext();
    }

    /** The root folder of the app's files. */
    public String getPath() {
        File root;
        switch (storageType) {
            case EXTERNAL_SCOPED:
                root = context().getExternalFilesDir(null);
                break;
            case EXTERNAL_LEGACY:
                root = new File(Environment.getExternalStorageDirectory(), context().getPackageName());
                break;
            default:
                root = context().getFilesDir();
        }
        if (root == null) {
            root = context().getFilesDir();
        }
        return dir(root, "");
    }

    private static String dir(File parent, String name) {
        File folder = name.isEmpty() ? parent : new File(parent, name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + File.separator;
    }

    private String folder(String name) {
        return dir(new File(getPath()), name);
    }

    public String getImageDir() {
        return folder("image");
    }

    public String getImageCacheDir() {
        return dir(context().getCacheDir(), "image");
    }

    public String getImagePath(String imageId) {
        return getImageDir() + imageId;
    }

    /** An image of one file server (or one thumbnail size): the two never share a file. */
    public String getImagePath(String imageId, int variant) {
        return variant == 0 ? getImagePath(imageId) : getImageDir() + imageId + "_" + variant;
    }

    public String getImageFilePath(String imageId, int thumbSize) {
        return getImagePath(imageId, thumbSize);
    }

    public String getThumbPath(String thumbRef) {
        return folder("thumb") + thumbRef;
    }

    public String getVideoPath(String key) {
        return folder("video") + key;
    }

    public String getFilePath(String name) {
        return folder("file") + name;
    }

    public String getTempPath() {
        return dir(context().getCacheDir(), "tmp");
    }

    /** The part of an upload of a chat message (message id, part index). */
    public String getUploadPath(String msgId, int index) {
        return folder("upload") + msgId + "_" + index;
    }

    public String getLargeUploadPath(String uploadId) {
        return folder("upload") + uploadId;
    }

    public String getDownloadDir() {
        return folder("download");
    }

    public String getNotificationSoundDir() {
        return folder("notification_sound");
    }
}
