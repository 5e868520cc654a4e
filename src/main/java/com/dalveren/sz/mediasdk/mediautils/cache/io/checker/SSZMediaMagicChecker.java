/*
 * Checks a cached magic resource (resType 102) before use. handleCheck resolves the resource
 * directory through the DiskLruCacheHelper for the type and compares the MD5 stored there with the
 * action's MD5. It then decides by file existence and the unzip flag, and each outcome ends in one
 * onCheckedFailed or onCheckedSuccess(dir) call when a callback is set. When an archive still
 * needs unpacking, that work runs on a background thread and the result is posted back to the UI
 * thread.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.io.checker.helper.SSZMediaMD5Helper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/**
 * 描述: 魔法校验器
 */
public class SSZMediaMagicChecker extends SSZMediaAbsChecker {

    private static final String TAG = "SSZMediaMagicChecker";

    public SSZMediaMagicChecker() {
        super(102);
    }

    @Override
    protected void handleCheck(SSZMediaCacheAction action) {
        DiskLruCacheHelper diskLruCacheHelper = DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(action.getResType());
        // The returned path is the directory used for both the MD5 record lookup and the file
        // existence check below.
        String dir = diskLruCacheHelper.useResource(action.getResType(), action.getUuid());
        // A missing or malformed record counts as a mismatch, so an entry with no readable MD5
        // fails here first.
        boolean md5Matches = SSZMediaMD5Helper.checkMD5(action.getMD5(), dir);
        if (!md5Matches) {
            if (action.getCheckerCallback() != null) {
                action.getCheckerCallback().onCheckedFailed();
                MediaLog.w(TAG, "handleCheck: --------> magic md5 check filed");
            }
            return;
        }
        // Checked once here and reused by both branches below.
        boolean fileIsExist = SSZMediaCacheUtil.fileIsExist(dir, action.getFileName());
        if (!action.isNeedUnZip()) {
            // 文件名是空的, 则校验失败
            if (TextUtils.isEmpty(action.getFileName())) {
                if (action.getCheckerCallback() != null) {
                    action.getCheckerCallback().onCheckedFailed();
                }
                MediaLog.w(TAG, "handleCheck: --------> file name empty");
                return;
            }
            // 压缩包不存在, 则校验失败
            if (!fileIsExist) {
                if (action.getCheckerCallback() != null) {
                    action.getCheckerCallback().onCheckedFailed();
                }
                MediaLog.w(TAG, "handleCheck: --------> zip file not exist");
                return;
            }
            // 不需要解压, 压缩包存在, 则校验成功
            if (action.getCheckerCallback() != null) {
                action.getCheckerCallback().onCheckedSuccess(dir);
                MediaLog.d(TAG, "handleCheck: check success 1");
            }
        } else {
            // 需要解压缩
            if (fileIsExist) {
                // 如果压缩包存在, 这触发解压缩
                reZipMagic(diskLruCacheHelper, action, dir);
            } else {
                // 解压缩包不存在, 则校验成功
                if (action.getCheckerCallback() != null) {
                    action.getCheckerCallback().onCheckedSuccess(dir);
                    MediaLog.d(TAG, "handleCheck: check success 2");
                }
            }
        }
    }

    /**
     * Runs unZip off the UI thread with no write callback, then posts the outcome to the UI thread
     * so the checker callback fires there; handleCheck has already returned by then.
     */
    private void reZipMagic(DiskLruCacheHelper diskLruCacheHelper, SSZMediaCacheAction action, String dir) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean bUnZipResult = diskLruCacheHelper.unZip(action.getUuid(), action.getFileName(), null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // bUnZipResult is computed on the worker thread and only read after the
                        // hop to the UI thread.
                        if (!bUnZipResult) {
                            if (action.getCheckerCallback() != null) {
                                action.getCheckerCallback().onCheckedFailed();
                            }
                            MediaLog.w(TAG, "run: reZipMagic failed");
                        } else {
                            if (action.getCheckerCallback() != null) {
                                action.getCheckerCallback().onCheckedSuccess(dir);
                                MediaLog.d(TAG, "handleCheck: check success 3");
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void releaseSelf() {

    }


}
