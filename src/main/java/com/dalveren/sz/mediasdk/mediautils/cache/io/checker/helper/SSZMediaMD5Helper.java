/*
 * Reads the MD5 saved in a resource directory's record.txt and compares it with an expected value.
 * getMD5Str is the shared reader; checkIsSame compares case-sensitively, while both checkMD5
 * overloads ignore case, and the overload taking a callback also reports the result through it.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.checker.helper;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;

import java.io.File;

/**
 * 描述: Media MD5校验Helper
 */
public class SSZMediaMD5Helper {

    private static final String TAG = "SSZMediaMD5Checker";

    public static boolean checkIsSame(String md5, String dir) {
        String recordMD5 = getMD5Str(dir);
        // Case-sensitive, unlike checkMD5: an expected 'ABC' against a record of 'abc' gives false
        // here.
        return !TextUtils.isEmpty(recordMD5) && md5.equals(recordMD5);
    }

    /**
     * 校验MD5是否一致
     *
     * @param md5 预期MD5
     * @param dir 资源目录
     */
    public static boolean checkMD5(String md5, String dir, ISSZMediaCheckerCallback checkerCallback) {
        // 读取record.txt
        String recordMD5 = getMD5Str(dir);
        // An empty record fails even when md5 is also empty, so a missing record.txt can never
        // match.
        if (TextUtils.isEmpty(recordMD5) || !recordMD5.equalsIgnoreCase(md5)) {
            if (checkerCallback != null) {
                checkerCallback.onCheckedFailed();
            }
            return false;
        } else {
            if (checkerCallback != null) {
                checkerCallback.onCheckedSuccess(dir);
            }
            return true;
        }
    }

    /**
     * 获取mediacache资源的Record文件中的MD5
     *
     * @param dir 资源目录
     * @return Record MD5
     */
    private static String getMD5Str(String dir) {
        String recordPath = dir + File.separator + "record.txt";
        if (!new File(recordPath).exists()) {
            return "";
        }
        String recordStr = SSZMediaCacheUtil.readTxt(recordPath);
        // Only a record with exactly two fields yields an MD5, its first: 'abc;123' gives 'abc',
        // while 'abc', 'a;b;c' and 'abc;' (split drops the trailing empty field) all give ''.
        String[] recordInfo = recordStr.split(";");
        String md5 = "";
        if (recordInfo.length == 2) {
            md5 = recordInfo[0];
        }
        return md5;
    }

    /**
     * 校验MD5是否一致
     *
     * @param md5 预期MD5
     * @param dir 资源目录
     */
    public static boolean checkMD5(String md5, String dir) {
        String recordMD5 = getMD5Str(dir);
        return !TextUtils.isEmpty(recordMD5) && recordMD5.equalsIgnoreCase(md5);
    }
}
