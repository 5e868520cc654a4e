/*
 * Keeps one effect resource bundle under the app's files directory, in a folder named by its md5,
 * and downloads it again when the stored copy does not match. checkAndDownload first calls
 * checkMd5, which reads the persisted md5 and the remote config and falls back to the built-in URL
 * and md5. It then either reports success at once or queues the caller on the single shared
 * DownloadInnerCallback and starts a DownLoaderTask. That inner callback joins two event streams:
 * the download result, which persists the new md5, retries or falls back to the old folder, and
 * the plugin's install status. Queued callers hear success only when both agree, and shared state
 * is guarded by the singleton's object lock.
 */
package com.dalveren.sz.mmceffectsdk.effectmanager.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sensetime.stmobile.STMobileAuthentificationNative;
import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCResultCode;
import com.dalveren.sz.mmceffectsdk.effectmanager.utils.DynamicSDKUtil;
import com.dalveren.sz.mmceffectsdk.effectmanager.utils.FileUtils;
import com.dalveren.sz.mmceffectsdk.effectmanager.utils.LogUtils;
import com.dalveren.sz.mmceffectsdk.effectmanager.utils.SharePreferenceUtils;
import com.dalveren.szconfigurationcenter.ConfigManager;
import com.dalveren.szconfigurationcenter.network.model.SSZCommonModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MMCEffectHttpDownloadMannager {

    public static final String PRE_PATH = "effect_sdk";

    private static final String ZIP_POST = ".zip";

    /**
     * Set by getInstance. The inner callback's notify methods return early while it is null, which
     * is the case during field initialisation of the first instance.
     */
    private static volatile MMCEffectHttpDownloadMannager instance = null;

    private static final String TAG = "EffectDownloadManager";

    /**
     * Download URL. checkMd5 replaces it with the config's effect_res value whenever it parses a
     * remote config; otherwise this built-in value stays.
     */
    private String effect_res = "https://downloads.example/effects/202109161142.zip";

    /**
     * Expected md5 of the current bundle, which also names the folder it is unpacked into. It is
     * overwritten from the config's res_md5, or by oldMd5 when a download fails its md5 check.
     */
    private String resMd5 = "434695bd27d47de9979d0fe755ed4a20";

    /**
     * Md5 last persisted through SharePreferenceUtils, reloaded on every checkMd5. It names the
     * folder of the bundle already on disk.
     */
    private String oldMd5 = "";

    private final String mAppBasePath;

    /**
     * Shared counter: failed downloads and failed md5 saves both consume it, up to 3. Only
     * notifySuc resets it, and getDownloadStatus treats 3 as a final error.
     */
    private int mRetryTimes = 0;

    /**
     * Scratch buffer for building paths. Every user clears it with setLength(0) first, so a built
     * path is valid only until the next build.
     */
    private StringBuilder mStringBuffer;

    /**
     * True from the start of a DownLoaderTask until notifySuc or notifyFail. While it is set,
     * checkAndDownload only queues callers.
     */
    private boolean isInDownloading = false;

    /**
     * True when no usable remote config was found. check then accepts any valid old folder without
     * comparing it against resMd5.
     */
    private boolean modelUseLocal = true;

    private final Context mAppContext;

    /**
     * Lock for the callback list and the notify methods, which take it through the singleton.
     */
    private final Object object = new Object();

    /**
     * Created during field initialisation, before the constructor body runs and before instance is
     * assigned.
     */
    private DownloadInnerCallback mCallback = new DownloadInnerCallback(this);


    /**
     * One callback shared by every download. It receives DownLoaderTask results and the plugin's
     * download and install status, and passes final results to the queued caller callbacks.
     */
    private static class DownloadInnerCallback implements DownLoaderCallback, DynamicSDKUtil.SSZDynamicCallback {

        private static final String STDFPluginName = "dfpluginshangtang";

        /**
         * Plugin states: 0 before any report, 1 after its download, 2 after install.
         * getDownloadStatus compares against the literal 2.
         */
        private static final int SO_STATUS_INITIATED = 0;
        private static final int SO_STATUS_DOWNLOADED = 1;
        private static final int SO_STATUS_INSTALLED = 2;



        private int mCurrentStaus;

        private List<DownLoaderCallback> callbackList = new ArrayList<>();

        /**
         * Set when a failed md5 check falls back to the old folder. notifyAllSucc then accepts the
         * old folder even though checkMd5 rereads the config md5. Cleared after delivery.
         */
        private boolean mUseOldRes = false;

        private final MMCEffectHttpDownloadMannager mannager;

        public DownloadInnerCallback(MMCEffectHttpDownloadMannager manager){
            this.mannager = manager;
            mCurrentStaus = SO_STATUS_INITIATED;
            // Passes itself to receive plugin status. If install is reported synchronously, the
            // state is recorded, but notifyAllSucc returns early because instance is not yet set.
            DynamicSDKUtil.checkInstallStatus(STDFPluginName, this);
        }

        protected void addCallback(DownLoaderCallback callback) {
                synchronized (instance.object) {
                    // Null and duplicate callbacks are ignored, so a caller queued twice is told
                    // only once.
                    if (callback != null && !callbackList.contains(callback)){
                        callbackList.add(callback);
                    }

            }
        }

        protected void removeCallback(DownLoaderCallback callback) {
                synchronized (instance.object) {
                    callbackList.remove(callback);
            }
        }

        /**
         * Callers are told of success only when the plugin is installed and the resource check
         * passes, or the kept old version is still valid. Download success and install success both call this, so whichever finishes last
         * delivers. Until then callbacks stay queued.
         */
        private void notifyAllSucc(){
            if (instance == null){
                return;
            }
            synchronized (instance.object) {
                // checkMd5 reloads the stored md5 and config here, so this test sees the md5 that
                // onSucc just persisted.
                if (mCurrentStaus == SO_STATUS_INSTALLED
                        && (mannager.checkMd5() || (mUseOldRes && mannager.checkOldMd5()))){
                    for (DownLoaderCallback callback : callbackList) {
                        callback.onSucc();
                    }
                    // Clearing means each queued caller is told at most once. If the condition
                    // fails, callers stay queued for the next onInstallSucc or notifySuc.
                    callbackList.clear();
                    mUseOldRes = false;
                }
            }
        }

        /**
         * Fails and clears every queued caller with one error code, without touching
         * isInDownloading. Plugin download and install errors come here directly.
         */
        private void notifySomeFail(){
            if (instance == null){
                return;
            }
            synchronized (instance.object) {
                for (DownLoaderCallback callback : callbackList) {
                    callback.onFailed(MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode());
                }
                callbackList.clear();
            }
        }

        private void notifySuc() {
            if (instance == null){
                return;
            }
            synchronized (instance.object) {
                LogUtils.e(TAG, "downlaod notifySuc: ");

                // oldMd5 now names the folder that passed the check. The previous folder must be
                // deleted before this point, as onSucc does.
                mannager.oldMd5 = mannager.resMd5;
                // Resetting the shared counter gives the next download a fresh three retries.
                mannager.mRetryTimes = 0;
                mannager.isInDownloading = false;
                notifyAllSucc();
            }
        }

        private void notifyFail() {
            if (instance == null){
                return;
            }
            synchronized (instance.object) {
                LogUtils.e(TAG, "downlaod notifyFail: ");
                mannager.isInDownloading = false;
                notifySomeFail();
            }
        }


        @Override
        public void onZipProgress(Integer... values) {

        }

        @Override
        public void onDownloaderProgress(Integer... values) {

        }

        /**
         * The zip is removed and the new md5 is persisted. The old version's directory is removed
         * only after that succeeds, and only when its md5 differs from the new one.
         */
        @Override
        public void onSucc() {
            // The zip inside the new md5 folder is no longer needed once the task reports success.
            mannager.deleteNewZipFile();
            LogUtils.e(TAG, "downlaod onSucc1: ");
            // Persisting first means checkNewMd5 and later checkMd5 calls agree on the new folder.
            if (SharePreferenceUtils.saveMd5(mannager.mAppContext, mannager.resMd5)) {
                // save md5 sucess
                if (mannager.checkNewMd5()) {
                    mannager.deleteOldFile();
                    notifySuc();
                } else {
                    // Restores the previous md5, so the old folder, which has not been deleted,
                    // stays in use.
                    SharePreferenceUtils.saveMd5(mannager.mAppContext, mannager.oldMd5);
                    notifyFail();
                }
            } else {
                boolean saved = false;
                // The counter is shared with download retries. After one download retry (count 1),
                // at most two save attempts remain; after three, none. This path skips
                // checkNewMd5.
                while (mannager.mRetryTimes < 3 && !saved) {
                    mannager.mRetryTimes++;
                    saved = SharePreferenceUtils.saveMd5(mannager.mAppContext, mannager.resMd5);
                }
                if (saved) {
                    // deleteOldFile runs before notifySuc overwrites oldMd5, so it still removes
                    // the previous folder.
                    mannager.deleteOldFile();
                    notifySuc();
                } else {
                    notifyFail();
                }
            }
        }

            @Override
            public void onFailed(int errorCode) {
                // Cleared up front, so a retry below sets it again through download.
                mannager.isInDownloading = false;
                if (errorCode == MMCResultCode.MMC_CHECK_MD5_ERROR.getResultCode()) {
                    // md5 check fail
                    // check old file
                    if (mannager.checkOldMd5()) {
                        LogUtils.e(TAG, "downlaod MMC_CHECK_MD5_ERROR, but check old md5 succ");
                        // use old
                        mannager.resMd5 = mannager.oldMd5;
                        mannager.deleteNewZipFile();
                        mUseOldRes = true;
                        notifySuc();
                    } else {
                        LogUtils.e(TAG, "downlaod error1: ");
                        notifyFail();
                    }
                } else {
                    // Trace: counts 0, 1 and 2 each start another download. So one first attempt
                    // plus three retries run before the new folder is deleted at count 3.
                    if (mannager.mRetryTimes < 3) {
                        LogUtils.e(TAG, "downlaod mRetryTimes: ");
                        mannager.mRetryTimes++;
                        mannager.download(this);
                    } else {
                        LogUtils.e(TAG, "downlaod error: ");
                        mannager.deleteNewFile();
                        notifyFail();
                    }
                }
            }

        @Override
        public void onDownloadSucc() {
            // Only records the state; no success is delivered on plugin download alone.
            mCurrentStaus = SO_STATUS_DOWNLOADED;
        }

        @Override
        public void onDownloadError() {
            notifySomeFail();
        }

        @Override
        public void onInstallSucc() {
            mCurrentStaus = SO_STATUS_INSTALLED;
            // Queued callers waiting only for the plugin are released here if the resource check
            // also passes.
            notifyAllSucc();
        }

        @Override
        public void onInstallError() {
            notifySomeFail();
        }

    }

    private MMCEffectHttpDownloadMannager(Context context) {
        // Only the application context is kept, so the singleton never holds an activity.
        mAppContext = context.getApplicationContext();
        mStringBuffer = new StringBuilder(64);
        mAppBasePath = mAppContext.getFilesDir().getPath();
    }

    /**
     * Double-checked locking on the volatile field. The context is used only by the first call;
     * later calls get the existing instance.
     */
    public static MMCEffectHttpDownloadMannager getInstance(Context appContext) {
        if (instance == null) {
            synchronized (MMCEffectHttpDownloadMannager.class) {
                if (instance == null) {
                    instance = new MMCEffectHttpDownloadMannager(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a result code at once. The callback is either called synchronously when the bundle
     * is already valid, or later through the queue. When the native library is not loaded, it is
     * neither called nor queued.
     */
    public int checkAndDownload(DownLoaderCallback callback) {
        if (isInDownloading) {
            if (mCallback != null){
                mCallback.addCallback(callback);
            }
            return MMCResultCode.MMC_SAVE_DOWNLOADING.getResultCode();
        }
        if (!STMobileAuthentificationNative.isIsSoloaded()){
            return MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode();
        }
        if (checkMd5()) {
            if (callback != null) {
                callback.onSucc();
            }
            return MMCResultCode.MMC_SAVE_DOWN_SUCC.getResultCode();
        } else {
            if (mCallback != null){
                mCallback.addCallback(callback);
            }
            return download(mCallback);
        }
    }



    /**
     * Maps state to a code without touching the queue, though checkMd5 still refreshes the md5 and
     * config fields.
     */
    public int getDownloadStatus() {
        if (STMobileAuthentificationNative.isIsSoloaded()) {
            if (isInDownloading) {
                return MMCResultCode.MMC_SAVE_DOWNLOADING.getResultCode();
            }
            if (checkMd5()) {
                return MMCResultCode.MMC_SAVE_DOWN_SUCC.getResultCode();
            } else {
                if (mRetryTimes >= 3) {
                    return MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode();
                }
            }
        }else {
            // With the library not loaded, an active download or a plugin not yet at state 2
            // reports DOWNLOADING. Once the plugin reaches 2, the library check below returns an
            // error.
            if (isInDownloading) {
                return MMCResultCode.MMC_SAVE_DOWNLOADING.getResultCode();
            }
            // plugin not installed yet
            if (mCallback != null && mCallback.mCurrentStaus != 2){
                return MMCResultCode.MMC_SAVE_DOWNLOADING.getResultCode();
            }
            if (!STMobileAuthentificationNative.isIsSoloaded()){
                return MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode();
            }
            if (checkMd5()) {
                if (mCallback != null && mCallback.mCurrentStaus == 2){
                    return MMCResultCode.MMC_SAVE_DOWN_SUCC.getResultCode();
                }
            }
            if (mRetryTimes >= 3) {
                return MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode();
            }
        }
        // Every state not matched above reports an error, including a failed check with fewer than
        // three retries.
        return MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode();
    }

    public void removeDownloadCallback(DownLoaderCallback callback) {
        if (mCallback != null) {
            Log.d(TAG, " removeDownloadCallback remove callback");
            mCallback.removeCallback(callback);
        }
    }


    /**
     * Decides from the fields checkMd5 just set. A stored md5 equal to the expected one, or any
     * stored md5 under a local config, is accepted if its folder and model paths exist. A remote
     * config with a different md5 returns false, which makes checkAndDownload download.
     */
    private boolean check() {
        if (!TextUtils.isEmpty(oldMd5) && !TextUtils.isEmpty(resMd5)
                && TextUtils.equals(oldMd5, resMd5)) {
            // use old
            LogUtils.e(TAG, "new and old md5 equals");
            if (checkOldMd5()) {
                return true;
            }
        } else if (!TextUtils.isEmpty(oldMd5) && modelUseLocal){
            if (checkOldMd5()){
                return true;
            }
        }
        return false;
    }


    public boolean checkMd5(){
        // Refreshes oldMd5 on every call, so notifyAllSucc and getDownloadStatus always see the
        // persisted value.
        oldMd5 = SharePreferenceUtils.getMd5(mAppContext);
        SSZCommonModel model = ConfigManager.getInstance().getCommonModel();
        // A missing model, empty data or the literal {} falls back to the built-in URL and md5.
        if (model == null || TextUtils.isEmpty(model.getData()) || TextUtils.equals(model.getData(), "{}")) {
            modelUseLocal = true;
            LogUtils.e(TAG, "effect res 1:" + effect_res + " " + resMd5 + " " + oldMd5);
            if (check()){
                return true;
            }
        }else {
            try {
                JSONObject jsonObject = new JSONObject(model.getData());
                // optString yields an empty string for a missing key. An empty res_md5 fails
                // check's first branch, and an empty effect_res makes download fail at once.
                effect_res = jsonObject.optString("effect_res");
                resMd5 = jsonObject.optString("res_md5");
                oldMd5 = SharePreferenceUtils.getMd5(mAppContext);
                LogUtils.e(TAG, "effect res:" + effect_res + " " + resMd5 + " " + oldMd5);
                modelUseLocal = false;
                if (check()) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                modelUseLocal = true;
                LogUtils.e(TAG, "effect res 1:" + effect_res + " " + resMd5 + " " + oldMd5);
                if (check()){
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Valid means the folder effect_sdk/<oldMd5> exists and FileUtils reports all three model
     * paths as non-empty; the folder's contents are not inspected.
     */
    private boolean checkOldMd5() {
        if (!TextUtils.isEmpty(oldMd5)) {
            LogUtils.e(TAG, "downlaod checkOldMd5: ");
            mStringBuffer.setLength(0);
            mStringBuffer.append(mAppContext.getFilesDir())
                    .append(File.separator)
                    .append(PRE_PATH)
                    .append(File.separator)
                    .append(oldMd5);

            String path = mStringBuffer.toString();
            File oldFile = new File(path);
            if (oldFile.exists()) {
                if (!TextUtils.isEmpty(FileUtils.getModelFaceExtraPath(mAppContext)) &&
                        !TextUtils.isEmpty(FileUtils.getModelLipsPath(mAppContext)) &&
                        !TextUtils.isEmpty(FileUtils.getModelFilePath(mAppContext))
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as checkOldMd5, but for the folder named by resMd5.
     */
    private boolean checkNewMd5() {
        if (!TextUtils.isEmpty(resMd5)) {
            LogUtils.e(TAG, "downlaod checkNewMd5: ");
            mStringBuffer.setLength(0);
            mStringBuffer.append(mAppContext.getFilesDir())
                    .append(File.separator)
                    .append(PRE_PATH)
                    .append(File.separator)
                    .append(resMd5);
            String newPath = mStringBuffer.toString();
            File newFile = new File(newPath);
            if (newFile.exists()) {
                if (!TextUtils.isEmpty(FileUtils.getModelFaceExtraPath(mAppContext)) &&
                        !TextUtils.isEmpty(FileUtils.getModelLipsPath(mAppContext)) &&
                        !TextUtils.isEmpty(FileUtils.getModelFilePath(mAppContext))
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins path and each extendPath with the separator, so (base, effect_sdk, m) gives
     * base/effect_sdk/m, then deletes it recursively if present.
     */
    private void deleteFile(String path, String... extendPath) {
        mStringBuffer.setLength(0);
        mStringBuffer.append(path);
        for (int i = 0; i < extendPath.length; i++) {
            mStringBuffer.append(File.separator)
                    .append(extendPath[i]);
        }
        File file = new File(mStringBuffer.toString());
        if (file.exists()) {
            deleteFile(file);
        }
    }


    private void deleteNewFile() {
        LogUtils.e(TAG, "deleteNewFile: " + resMd5);
        deleteFile(mAppBasePath, PRE_PATH, resMd5);
    }

    private void deleteNewZipFile() {
        LogUtils.e(TAG, "deleteNewZipFile: " + resMd5);
        // Targets <md5>/<md5>.zip, the layout that download creates.
        deleteFile(mAppBasePath, PRE_PATH, resMd5, resMd5 + ZIP_POST);
    }

    private void deleteOldFile() {
        LogUtils.e(TAG, "deleteOldFile: " + oldMd5);
        // Skipped when the two md5s match, because the old folder is then the current one.
        if (!TextUtils.isEmpty(oldMd5) && !TextUtils.equals(oldMd5, resMd5)) {
            deleteFile(mAppBasePath, PRE_PATH, oldMd5);
        }
    }

    /**
     * Depth-first: children are deleted before their directory, since a non-empty directory cannot
     * be deleted.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Builds effect_sdk/<resMd5>/<resMd5>.zip, creating the folder and an empty zip file, then
     * starts the task with the shared inner callback. The last flag passed is true only when an
     * md5 is already stored and the config is remote.
     */
    private int download(DownLoaderCallback callback) {
        mStringBuffer.setLength(0);
        mStringBuffer.append(mAppContext.getFilesDir())
                .append(File.separator)
                .append(PRE_PATH)
                .append(File.separator)
                .append(resMd5);

        String path = mStringBuffer.toString();
        File saveFile = new File(path);
        if (!saveFile.exists()) saveFile.mkdirs();
        // the zip is stored inside the md5 directory built above
        File zipSaveFile = new File(mStringBuffer.append(File.separator)
                .append(resMd5)
                .append(ZIP_POST)
                .toString());
        if (!zipSaveFile.exists()) {
            try {
                zipSaveFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(effect_res)) {
            DownLoaderTask task = new DownLoaderTask(effect_res, zipSaveFile, mAppContext, resMd5, !TextUtils.isEmpty(oldMd5) && !modelUseLocal);
            task.setCallback(mCallback);
            // Set before execute, so a checkAndDownload arriving meanwhile queues its caller
            // instead of starting a second task.
            isInDownloading = true;
            task.execute();
            return MMCResultCode.MMC_SAVE_DOWNLOADING.getResultCode();
        }
        // With an empty URL, isInDownloading stays false and queued callbacks are failed.
        mCallback.notifyFail();
        return MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode();
    }


}
