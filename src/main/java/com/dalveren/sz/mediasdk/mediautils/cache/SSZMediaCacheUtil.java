package com.dalveren.sz.mediasdk.mediautils.cache;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names and small file chores of the media cache. A resource with id uuid lives under its type
 * directory as "<md5 of uuid>.<version>", and as "<md5 of uuid>.<version>.tmp" while it is
 * being written.
 */
public class SSZMediaCacheUtil {

    /**
     * The lower-case hex MD5 of the key, a name the disk cache accepts whatever the key holds.
     */
    public static String toMd5Key(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }

    public static String getCleanFile(String rootDir, String uuid, int version) {
        return new File(rootDir, toMd5Key(uuid) + "." + version).getAbsolutePath();
    }

    public static String getDirtyFile(String rootDir, String uuid, int version) {
        return getCleanFile(rootDir, uuid, version) + ".tmp";
    }

    /**
     * A file inside the resource's directory, e.g. its record.txt.
     */
    public static String generateDirPath(String rootDir, String uuid, String fileName) {
        return getCleanFile(rootDir, uuid, 0) + File.separator + fileName;
    }

    public static boolean fileIsExist(String dir, String fileName) {
        return !TextUtils.isEmpty(fileName) && new File(dir, fileName).exists();
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    /**
     * Bytes of every file under the directory.
     */
    public static long getFileSizes(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return getFileSize(dir);
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? getFileSizes(file) : file.length();
        }
        return size;
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readTxt(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Replaces the file's text, making its directory when needed.
     */
    public static boolean writeTxt(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static byte[] toByteArray(Serializable object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    /**
     * The object the bytes hold, or null when they hold none that this process can read.
     */
    public static Object toObject(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
