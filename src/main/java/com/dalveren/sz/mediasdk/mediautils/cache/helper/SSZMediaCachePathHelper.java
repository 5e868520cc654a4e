/*
 * Decides and remembers where the media cache keeps its files. A process-wide singleton creates an
 * app-data folder under the internal files dir. On demand it also creates a resource root, either
 * in the app's external files dir or inside that app-data folder. The choice is written to a
 * root_record file in the app-data folder, so once internal storage is chosen, later runs keep
 * using it. getResourceRootFile resolves the root lazily. When external storage goes away, it
 * switches the root to internal storage and notifies the observer.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.base.MediaUtilsSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.File;

public class SSZMediaCachePathHelper {
    private static volatile SSZMediaCachePathHelper instance;
    private Context context;
    private File resourceRootFile = null;
    private File appDataRootFile = null;
    /**
     * Stays true until mkRootDirectory picks internal storage. getResourceRootFile reads it to
     * tell whether an external root may have gone away.
     */
    private boolean bUseExternal = true;
    private SSZMediaCachePathObserver observer;

    private final static String TAG = SSZMediaCachePathHelper.class.getSimpleName();

    private SSZMediaCachePathHelper(Context context) {
        this.context = context;
        mkAppDataDir();
    }

    private String checkUseDirType(){
        String result = "undefine";
        // Any content other than the two known words, an empty file or no file at all yields
        // "undefine", which mkRootDirectory treats like external.
        File yuvCacheInfoFile = new File(appDataRootFile.getAbsolutePath(), "root_record");
        if (!yuvCacheInfoFile.exists()) {
            return result;
        }

        String readTXT = SSZMediaCacheUtil.readTxt(yuvCacheInfoFile.getAbsolutePath());
        if (TextUtils.isEmpty(readTXT)) {
            return result;
        }

        if (readTXT.equals("external")) {
            result = "external";
        } else if(readTXT.equals("files")) {
            result = "files";
        }
        return result;
    }

    /**
     * The helper on the context the media SDK's application gave MediaUtilsSupportLibrary.
     */
    public static SSZMediaCachePathHelper getInstance() {
        return getInstance(MediaUtilsSupportLibrary.getContext());
    }

    /**
     * Uses double-checked locking over the volatile field. Only the first caller's context is
     * kept, and later contexts are ignored.
     */
    public static SSZMediaCachePathHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SSZMediaCachePathHelper.class) {
                if (instance == null) {
                    instance = new SSZMediaCachePathHelper(context);
                }
            }
        }
        return instance;
    }

    private void mkAppDataDir() {
        File sDataDir = context.getFilesDir();
        appDataRootFile = new File(sDataDir, "ShopeeMedia");
        if (!appDataRootFile.exists()) {
            appDataRootFile.mkdirs();
        }
    }

    private void saveUseDirType(boolean bUseExternalDir){
        String result = "files";
        if (bUseExternalDir){
            result = "external";
        }
        File yuvCacheInfoFile = new File(appDataRootFile.getAbsolutePath(), "root_record");
        SSZMediaCacheUtil.writeTxt(yuvCacheInfoFile.getAbsolutePath(),result);
    }

    public boolean checkExternalEnable(){
        return context.getExternalFilesDir(null) != null;
    }

    public File getAppDataFile(){
        return appDataRootFile;
    }

    public File getResourceRootFile() {
        // If external storage has disappeared, re-resolving falls back to the internal root, and
        // the single registered observer is told that the root moved.
        if (bUseExternal && !checkExternalEnable()){
            mkRootDirectory();//重新检测下
            if (null != observer){
                observer.onCacheRootPathChange();
            }
        }
        if (resourceRootFile == null){
            mkRootDirectory();
        }
        return resourceRootFile;
    }

    public synchronized void mkRootDirectory() {
        boolean externalEnable = checkExternalEnable();
        //获取当前使用方式
        String rootDirType = checkUseDirType();
        // Only a recorded "files" forces internal storage. An unknown or "external" record tries
        // external storage first.
        if (rootDirType.equals("undefine") || rootDirType.equals("external")){
            if (externalEnable) {
                //可以使用外部存储
                File sRootFile = context.getExternalFilesDir("ShopeeMedia");
                resourceRootFile = sRootFile;
                bUseExternal = true;
            } else {
                //无法使用外部存储
                resourceRootFile = new File(appDataRootFile, "ShopeeMedia");//未获取到外部卡，使用管理目录
                bUseExternal = false;
            }
        }else{
            resourceRootFile = new File(appDataRootFile, "ShopeeMedia");
            bUseExternal = false;
        }

        // getExternalFilesDir can return null even after the check passes, so this fallback keeps
        // the root non-null.
        if (resourceRootFile == null) {
            resourceRootFile = new File(appDataRootFile, "ShopeeMedia");
            bUseExternal = false;
        }
        if (!resourceRootFile.exists()) {
            resourceRootFile.mkdirs();
        }
        MediaLog.d(TAG, "mkRootDirectory: ");
        // Saving the outcome makes an internal fallback permanent. On the next run root_record
        // reads "files" and external storage is no longer tried.
        saveUseDirType(bUseExternal);
    }

    /**
     * Replaces any earlier observer, so only one observer is ever notified.
     */
    public void setSSZMediaCachePathObserver(SSZMediaCachePathObserver pObserver){
        observer = pObserver;
    }

    public interface SSZMediaCachePathObserver{
        public void onCacheRootPathChange();
    }
}
