/*
 * A process-wide factory maps numeric resource types to cache subfolders under the resource root
 * from SSZMediaCachePathHelper and builds SSZMediaCacheAction instances with that folder as
 * rootDir. setContext must run before convertDir or any generateAction call, because the stored
 * context is what gets passed to the path helper. release drops the singleton, and the next
 * getInstance builds a new one with a fresh exclude set and no context.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.action;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.SSZMediaCachePathHelper;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class SSZMediaCacheActionFactory {

    private Context mContext;
    /**
     * Filled only by init with 1001, 103 and 1002; getExcludeRecordSet returns this same mutable
     * set.
     */
    private Set<Integer> excludeRecordSet;

    public static class SSZMediaWriteActionFactoryHolder {
        /**
         * Created when the holder class is first loaded; release can null it, and getInstance then
         * recreates it.
         */
        private static SSZMediaCacheActionFactory sInstance = new SSZMediaCacheActionFactory();
    }

    private String convertSubPathByResType(int resType) {
        // Unlisted types keep the empty string, so convertDir returns only the resource root plus
        // a separator; 104 gives musics/ below that root.
        String str = "";
        switch (resType) {
            case 101:
                str = "templates" + File.separator;
                break;
            case 102:
                str = "magics" + File.separator;
                break;
            case 103:
                str = "stickers" + File.separator;
                break;
            case 104:
                str = "musics" + File.separator;
                break;
            case 105:
                str = "model" + File.separator;
                break;
            case 1002:
                str = "data" + File.separator;
                break;
        }
        return str;
    }

    /**
     * Synchronized so concurrent callers after a release share one new instance instead of each
     * creating their own.
     */
    public static synchronized SSZMediaCacheActionFactory getInstance() {
        // A released factory is made anew for the next controller.
        if (SSZMediaWriteActionFactoryHolder.sInstance == null) {
            SSZMediaWriteActionFactoryHolder.sInstance = new SSZMediaCacheActionFactory();
        }
        return SSZMediaWriteActionFactoryHolder.sInstance;
    }

    private void init() {
        excludeRecordSet = new HashSet<>();
        excludeRecordSet.add(1001);
        excludeRecordSet.add(103);
        excludeRecordSet.add(1002);
    }

    private SSZMediaCacheActionFactory() {
        init();
    }

    public String convertDir(int resType) {
        String result;

        final String cacheFolderName = convertSubPathByResType(resType);
        // Uses whatever context setContext stored; a new instance made after release has none
        // until setContext is called again.
        File dir = SSZMediaCachePathHelper.getInstance(mContext).getResourceRootFile();
        result = dir.getAbsolutePath() + File.separator + cacheFolderName;
        return result;
    }

    /**
     * Stream write action; needUnZip ends up false because this overload never sets it.
     */
    public SSZMediaCacheAction generateAction(InputStream in, int resType, String uuid, String md5, String fileName,
            ISSZMediaWriteCallback callback) {
        return new SSZMediaCacheAction.Builder()
                .setResType(resType)
                .setRootDir(convertDir(resType))
                .setUUID(uuid)
                .setFileName(fileName)
                .setCallback(callback)
                .setInputStream(in)
                .setMD5(md5)
                .build();
    }

    /**
     * Same as the stream overload above, but passes the unzip flag through to the action.
     */
    public SSZMediaCacheAction generateAction(InputStream in, int resType, String uuid, String md5, String fileName,
            ISSZMediaWriteCallback callback, boolean needUnZip) {
        return new SSZMediaCacheAction.Builder()
                .setResType(resType)
                .setRootDir(convertDir(resType))
                .setUUID(uuid)
                .setFileName(fileName)
                .setCallback(callback)
                .setInputStream(in)
                .setMD5(md5)
                .setNeedUnZip(needUnZip)
                .build();
    }

    /**
     * Byte-array write action; no md5 is set, so getMD5 returns the builder's empty default.
     */
    public SSZMediaCacheAction generateAction(byte[] data, int resType, String uuid, String fileName,
            ISSZMediaWriteCallback callback) {
        return new SSZMediaCacheAction.Builder()
                .setResType(resType)
                .setRootDir(convertDir(resType))
                .setUUID(uuid)
                .setData(data)
                .setFileName(fileName)
                .setCallback(callback)
                .build();
    }

    /**
     * Read action whose stored file name is SSZMediaCacheUtil.toMd5Key of the given name, not the
     * name itself.
     */
    public SSZMediaCacheAction generateAction(int resType, String uuid, String fileName,
            ISSZMediaReadCallback callback) {
        return new SSZMediaCacheAction.Builder()
                .setResType(resType)
                .setReadCallback(callback)
                .setUUID(uuid)
                .setFileName(SSZMediaCacheUtil.toMd5Key(fileName))
                .setRootDir(convertDir(resType))
                .build();
    }

    public Set<Integer> getExcludeRecordSet() {
        return excludeRecordSet;
    }

    public void release() {
        // Only clears the holder reference; holders of the old instance can keep using it.
        SSZMediaWriteActionFactoryHolder.sInstance = null;
    }

    public void setContext(Context applicationContext) {
        // Stores the application context derived from the argument rather than the argument
        // itself.
        mContext = applicationContext.getApplicationContext();
    }
}
