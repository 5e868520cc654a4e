package com.dalveren.sz.mmceffectsdk.effectmanager.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mmceffectsdk.effectmanager.download.MMCEffectHttpDownloadMannager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files of the effect resource: the md5 of a download, and the three detection models the
 * unpacked resource holds (face, face extra points, lips), looked up by name in the folder of the
 * remembered md5. A missing model answers "".
 */
public final class FileUtils {
    static final String MODEL_FACE = "Face_Video";
    static final String MODEL_FACE_EXTRA = "Face_Extra";
    static final String MODEL_LIPS = "Lips";

    private FileUtils() {
    }

    /** Lower-case hex md5 of the file, or null when it cannot be read. */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String getModelFilePath(Context context) {
        return findModel(context, MODEL_FACE);
    }

    public static String getModelFaceExtraPath(Context context) {
        return findModel(context, MODEL_FACE_EXTRA);
    }

    public static String getModelLipsPath(Context context) {
        return findModel(context, MODEL_LIPS);
    }

    private static String findModel(Context context, String namePart) {
        String md5 = SharePreferenceUtils.getMd5(context);
        if (TextUtils.isEmpty(md5)) {
            return "";
        }
        File found = find(new File(new File(context.getFilesDir(), MMCEffectHttpDownloadMannager.PRE_PATH), md5), namePart);
        return found == null ? "" : found.getAbsolutePath();
    }

    private static File find(File dir, String namePart) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File inner = find(file, namePart);
                if (inner != null) {
                    return inner;
                }
            } else if (file.getName().contains(namePart) && file.getName().endsWith(".model")) {
                return file;
            }
        }
        return null;
    }
}
