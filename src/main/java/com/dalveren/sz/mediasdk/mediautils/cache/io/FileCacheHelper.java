/*
 * Static helpers for the media cache's on-disk storage: recursive deletion, folder sizing, reading
 * and writing byte blobs under a path/key pair, writing strings, extracting zip archives, touching
 * modification times and writing a record.txt for a cache action. put(byte[], path, key) and
 * get(path, key) are the write/read pair, and getObject layers SSZMediaCacheUtil.toObject over
 * get. unZip resolves each entry against the output folder through isInsideDirectory before
 * writing it. writeRecordTxt finds its folder through the SSZMediaCacheActionFactory singleton, so
 * that factory's context must be set first.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheActionFactory;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileCacheHelper {

    /**
     * 递归删除
     */
    public static synchronized boolean deleteFile(File dirFile) {
        // A null or missing file counts as already deleted, so true is returned.
        if (dirFile == null) return true;
        if (!dirFile.exists()) {
            return true;
        }
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            // Children are deleted depth-first; the first child that fails stops the walk and
            // returns false, leaving the remaining children and the directory itself on disk.
            for (File file : files) {
                boolean success = deleteFile(file);
                if (!success) {
                    return false;
                }
            }
        }
        // For a directory this can only succeed after every child above was removed.
        return dirFile.delete();
    }

    /**
     * 获取byte
     */
    public static byte[] get(String path, String key) {
        // Stays null when the file is missing or a read throws, so callers get null in both cases.
        byte[] buffer = null;

        File file = new File(path, key);
        if (file.exists()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Reads in 4096-byte chunks until read returns -1; a 10000-byte file takes reads
                // of 4096, 4096 and 1808 bytes.
                byte[] temp = new byte[4096];
                int n;
                while ((n = fin.read(temp)) != -1) {
                    bos.write(temp, 0, n);
                }
                buffer = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return buffer;
    }

    /**
     * 获取文件大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a plain file or an unreadable path, so such input yields 0
        // rather than its own length.
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return size;
        }
        for (File item : fileList) {
            // Subfolders are summed recursively: a folder holding a 100-byte file and a subfolder
            // with a 50-byte file totals 150.
            size = size + (item.isDirectory() ? getFolderSize(item) : item.length());
        }
        return size;
    }

    /**
     * 获取对象
     */
    public static Object getObject(String path, String key) {
        // Reads the same path/key pair that put(byte[], path, key) writes; a missing file gives
        // null without deserializing.
        byte[] raw = get(path,key);
        if (raw == null) {
            return null;
        } else {
            return SSZMediaCacheUtil.toObject(raw);
        }
    }

    /**
     * 获取根文件
     */
    public static void getRootFile(String path) {
        // Creates the folder and any missing parents; a failed mkdirs is not reported.
        File parentFile = new File(path);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
    }

    /**
     * 写入字符串
     */
    public static void put(String value, String path, String key) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The string is encoded with the platform default charset and replaces any existing
        // content of the file at path.
        byte[] data = value.getBytes();
        int file_size = value.length();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压
     */
    @SuppressWarnings("unchecked")
    public static void unZip(File file, String outputDirectory) throws IOException {
        // A trailing separator is appended before entry names are joined on; if the archive does
        // not exist the method does nothing.
        outputDirectory = outputDirectory + File.separator;
        if (file.exists()){
            File baseDir = new File(outputDirectory);
            ZipFile zipFile = new ZipFile(file);
            try {
            for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements(); ){
                ZipEntry entry = (ZipEntry)entries.nextElement();
                if (entry.isDirectory()){
                    String name = outputDirectory + File.separator +entry.getName();
                    // Directory entry names end in a separator, which is trimmed before the File
                    // is built.
                    if (name.endsWith(File.separator))name = name.substring(0, name.length()-1);
                    File v = new File(name);
                    // Every entry is resolved against the output folder before anything is
                    // created, so a name such as ../x throws IOException; entries already
                    // extracted stay on disk.
                    if (!isInsideDirectory(baseDir, v)) {
                        throw new IOException("Zip entry outside of target directory: " + entry.getName());
                    }
                    v.mkdirs();
                } else {
                    File v = new File(outputDirectory + File.separator +entry.getName());
                    if (!isInsideDirectory(baseDir, v)) {
                        throw new IOException("Zip entry outside of target directory: " + entry.getName());
                    }
                    // Parent folders are created here for file entries whose directory entries are
                    // absent or come later in the archive.
                    if (!v.getParentFile().exists()) v.getParentFile().mkdirs();
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        // An existing file at the target is replaced.
                        Files.copy(in, v.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            } finally {
                // Closes the archive whether the loop finishes or an IOException is thrown.
                zipFile.close();
            }
        }
    }

    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        // Canonical paths resolve .. segments and symbolic links before the comparison.
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The separator on the prefix stops a sibling such as /cache/ab from matching base
        // /cache/a; the base path itself also counts as inside.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * 更新文件时间戳
     */
    public static boolean updateFileModifyDate(String path, String fileName) {
        File file = new File(path, fileName);
        // Returns false for a missing file, otherwise whether setting its modification time to now
        // succeeded.
        if (!file.exists()) {
            return false;
        }
        return file.setLastModified(System.currentTimeMillis());
    }

    /**
     * 写入record.txt
     */
    public static void writeRecordTxt(SSZMediaCacheAction action) {
        // Folder comes from the action's resource type via the factory, then the uuid folder via
        // SSZMediaCacheUtil.getCleanFile; the line written is md5;millis, e.g. abc;<current
        // millis> for md5 abc.
        String resourceCleanDir = SSZMediaCacheActionFactory.getInstance().convertDir(action.getResType());
        String dirStr = SSZMediaCacheUtil.getCleanFile(resourceCleanDir, action.getUuid(), 0);
        String textFilePath = dirStr + File.separator + "record.txt";
        MediaLog.d("write", "writeRecordTxt: textFilePath = " + textFilePath);
        SSZMediaCacheUtil.writeTxt(textFilePath, action.getMD5() + ";" + System.currentTimeMillis());
    }

    /**
     * 放入字节
     */
    public static boolean put(byte[] value, String path, String key) {
        // The folder is created before the null check, so a null value still leaves it in place
        // and returns false.
        getRootFile(path);
        if (value == null) {
            return false;
        }
        File file = new File(path, key);
        OutputStream writer = null;
        boolean isOk = false;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new BufferedOutputStream(new FileOutputStream(file));
            writer.write(value);
            writer.flush();
            isOk = true;
        } catch (IOException e) {
            // A failed create or write deletes the file, and isOk stays false.
            deleteFile(file);
        } finally {
            if(writer != null){
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // True only when write and flush completed; an exception on close is printed but does not
        // change it.
        return isOk;
    }
}
