package com.dalveren.sz.mediasdk.mediautils.cache.io;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruCache;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.Util;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

/**
 * The disk LRU cache of one resource category (its type directory). A resource with id uuid is
 * the entry named by the MD5 of the uuid: a directory holding the fetched file (and what it
 * expands to) when dirEntries is set, else one file.
 */
public class DiskLruCacheHelper {

    private static final String TAG = "DiskLruCacheHelper";

    private final boolean dirEntries;
    private DiskLruCache cache;

    public DiskLruCacheHelper(Context context, String rootDir, int appVersion, long maxSize,
                              boolean dirEntries, float cleanupFactor) {
        this.dirEntries = dirEntries;
        try {
            cache = DiskLruCache.open(new File(rootDir), appVersion, maxSize, cleanupFactor);
        } catch (IOException e) {
            MediaLog.e(TAG, "open cache in " + rootDir, e);
        }
    }

    /**
     * Writes the stream as fileName in the resource's directory and then makes it the resource.
     * The bytes go after what an earlier, interrupted write of the same file left, so a download
     * resumed with a Range request completes the file. With isArchive the file must open as a
     * zip archive before it is taken.
     */
    public boolean put(String uuid, String fileName, InputStream in, boolean isArchive, String md5,
                       ISSZMediaWriteCallback callback) {
        MediaLog.d(TAG, "put: uuid = " + uuid + " fileName = " + fileName + " md5 = " + md5);
        return write(uuid, fileName, in, isArchive, callback);
    }

    /**
     * Writes the stream as the resource itself.
     */
    public boolean put(String uuid, InputStream in, ISSZMediaWriteCallback callback) {
        return write(uuid, null, in, false, callback);
    }

    private boolean write(String uuid, String fileName, InputStream in, boolean isArchive,
                          ISSZMediaWriteCallback callback) {
        String key = SSZMediaCacheUtil.toMd5Key(uuid);
        File dirty;
        try {
            dirty = cache == null || in == null ? null : cache.edit(key);
        } catch (IOException e) {
            dirty = null;
        }
        if (dirty == null) {
            notifyError(callback);
            return false;
        }
        boolean inDirectory = dirEntries && fileName != null;
        File target = inDirectory ? new File(dirty, fileName) : dirty;
        try {
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target, inDirectory)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    if (callback != null) {
                        callback.onProgress(n);
                    }
                }
            }
            if (isArchive) {
                new ZipFile(target).close();
            }
            if (cache.commit(key, true)) {
                return true;
            }
            notifyError(callback);
            return false;
        } catch (Exception e) {
            MediaLog.e(TAG, "write " + uuid, e);
            endEdit(key);
            // A pause or cancel is handled by the caller, who may go on with the partial file.
            if (callback == null || !callback.onException(e)) {
                Util.deleteRecursively(dirty);
                notifyError(callback);
            }
            return false;
        }
    }

    private void endEdit(String key) {
        try {
            cache.commit(key, false);
        } catch (IOException | IllegalStateException ignored) {
        }
    }

    private static void notifyError(ISSZMediaWriteCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * Expands the archive fileName inside the resource's directory, then deletes the archive.
     */
    public boolean unZip(String uuid, String fileName, ISSZMediaWriteCallback callback) {
        String key = SSZMediaCacheUtil.toMd5Key(uuid);
        File dir = cache == null ? null : cache.getCleanFile(key);
        File archive = dir == null ? null : new File(dir, fileName);
        try {
            if (archive == null || !archive.isFile()) {
                throw new IOException("no archive " + fileName + " for " + uuid);
            }
            FileCacheHelper.unZip(archive, dir.getAbsolutePath());
            archive.delete();
            cache.remeasure(key);
            return true;
        } catch (IOException e) {
            MediaLog.e(TAG, "unZip " + uuid, e);
            notifyError(callback);
            return false;
        }
    }

    /**
     * Drops the resource with this (hashed) key from the cache; its files too with deleteFiles.
     */
    public boolean remove(String key, boolean deleteFiles) {
        try {
            return cache != null && cache.remove(key, deleteFiles);
        } catch (IOException e) {
            return false;
        }
    }

    public long getSize() {
        return cache == null ? 0 : cache.size();
    }

    /**
     * The resource's path, marked as just used.
     */
    public String useResource(int resType, String uuid) {
        String key = SSZMediaCacheUtil.toMd5Key(uuid);
        if (cache == null) {
            return "";
        }
        try {
            cache.touch(key);
        } catch (IOException e) {
            MediaLog.e(TAG, "touch " + resType + "/" + uuid, e);
        }
        return cache.getCleanFile(key).getAbsolutePath();
    }
}
