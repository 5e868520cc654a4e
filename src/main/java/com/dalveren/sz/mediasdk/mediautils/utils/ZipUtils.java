/*
 * Extracts a zip file's entries under a target directory, creating directories as needed and
 * copying each file's bytes in 1 KB chunks. A missing source file returns without error. On any
 * failure the archive is closed and the exception rethrown, and files already extracted stay in
 * place.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static void unZip(File file, String unZipFilePath) throws IOException {
        if (!file.exists()) {
            return;
        }

        ZipFile zipFile = new ZipFile(file);
        Enumeration enumeration = zipFile.entries();
        ZipEntry zipEntry = null;
        // The trailing separator makes the prefix test below match whole directory names: with
        // target /out/, a path /out2/a is rejected, though it would pass a bare /out prefix.
        String targetPath = new File(unZipFilePath).getCanonicalPath() + File.separator;

        while (enumeration.hasMoreElements()) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                zipEntry = (ZipEntry) enumeration.nextElement();
                // 如果是一个路径
                if (zipEntry.isDirectory()) {
                    String name = zipEntry.getName();
                    // 解析到文件夹
                    name = unZipFilePath + File.separator + name;
                    // Drops the trailing separator, so a name ending "a/b/" becomes "a/b".
                    if (name.endsWith(File.separator)) {
                        name = name.substring(0, name.length() - 1);
                    }
                    new File(name).mkdirs();
                    continue;
                }

                File entryFile = new File(unZipFilePath + File.separator + zipEntry.getName());
                // skip entries that would be written outside the target directory
                if (!entryFile.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                if (!entryFile.getParentFile().exists()) {
                    entryFile.getParentFile().mkdirs();
                }
                // createNewFile does nothing if the file exists; the FileOutputStream below
                // truncates it either way.
                entryFile.createNewFile();

                inputStream = zipFile.getInputStream(zipEntry);
                fileOutputStream = new FileOutputStream(entryFile);

                byte[] temp = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(temp)) != -1) {
                    fileOutputStream.write(temp, 0, len);
                }
            } catch (Exception except) {
                except.printStackTrace();
                // The archive is closed here because the close after the loop is never reached on
                // failure; finally still closes this entry's streams.
                try {
                    FileUtils.closeIO(zipFile);
                } catch (Exception e) {
                }
                throw except;
            } finally {
                FileUtils.closeIO(inputStream, fileOutputStream);
            }
        }
        try {
            FileUtils.closeIO(zipFile);
        } catch (Exception e) {
        }
    }


}
