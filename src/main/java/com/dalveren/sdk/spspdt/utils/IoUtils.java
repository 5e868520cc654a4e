/*
 * Static helpers for file and byte work: writing a byte array to a file, reading a whole file into
 * memory, hashing a file into a hex string, reversing a XOR-and-Base64 string encoding, and
 * closing streams without throwing. Each helper catches its own failures, prints the stack trace
 * and reports failure through its return value (false, null or an empty string) instead of an
 * exception. readFileBytes and fileDigest both check the path with isValidFile first, and each
 * stream opened here is closed through closeQuietly in a finally block.
 */
package com.dalveren.sdk.spspdt.utils;

import android.util.Base64;

import com.dalveren.sdk.spspdt.StringGuard;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class IoUtils {

    /**
     * A null argument is ignored, and only IOException is caught and printed, so a
     * RuntimeException from close still reaches the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null on any failure. An empty decoded array makes bytes[0] throw, and an index i
     * outside the key string makes charAt throw; both are caught below.
     */
    public static String decodeString(String str, int i) {
        try {
            String secKey = StringGuard.decrypt("", "");
            // Flag 2 is Base64.NO_WRAP, so the input is expected without line breaks.
            byte[] bytes = Base64.decode(str, 2);
            int bytesLen = bytes.length;
            char secKeyCh = secKey.charAt(i);
            // Undo the chained XOR from the end, then the key character on the first byte.
            for (int i2 = bytesLen - 1; i2 > 0; i2--) {
                // The loop runs downward, so bytes[i2 - 1] is still the encoded value when it is
                // used. For example, encoded {0x41, 0x43, 0x40} becomes {0x41, 0x02, 0x03} before
                // the key step.
                bytes[i2] = (byte) (bytes[i2] ^ bytes[i2 - 1]);
            }
            bytes[0] = (byte) (bytes[0] ^ secKeyCh);
            return new String(bytes, StringGuard.decrypt("", ""));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    public static boolean writeBytes(File writeFile, byte[] data) {
        // A null file, null data or an empty array all return false before the disk is touched.
        if (writeFile == null || data == null || data.length <= 0) {
            return false;
        }
        File parentFile = writeFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            try {
                // A failed mkdirs is ignored here. The FileOutputStream below then fails, and the
                // method returns false.
                parentFile.mkdirs();
            } catch (Throwable e) {
            }
        }
        FileOutputStream fos = null;
        try {
            // Opens in overwrite mode, so an existing file is truncated and replaced.
            fos = new FileOutputStream(writeFile);
            fos.write(data);
            fos.flush();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
        return false;
    }

    public static byte[] readFileBytes(String filePath) {
        // Returns null for an invalid path and also when reading fails, because resByte is only
        // assigned after the whole file has been read.
        if (!isValidFile(filePath)) {
            return null;
        }
        File file = new File(filePath);
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        byte[] resByte = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream(1024 * 8);
            byte[] buffer = new byte[1024 * 8];
            while (true) {
                int len = fis.read(buffer);
                if (len == -1) {
                    break;
                }
                bos.write(buffer, 0, len);
            }
            bos.flush();
            resByte = bos.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
            closeQuietly(bos);
        }
        return resByte;
    }

    /**
     * True only for a non-empty path that names an existing regular file. Directories and missing
     * paths are rejected.
     */
    private static boolean isValidFile(String path) {
        if (path != null && path.length() > 0) {
            File file = new File(path);
            return file.exists() && file.isFile();
        }
        return false;
    }

    public static String fileDigest(String path) {
        if (!isValidFile(path)) {
            return null;
        }
        File file = new File(path);
        MessageDigest messagedigest = null;
        FileInputStream in = null;
        try {
            byte[] buffer = new byte[1024];
            int len;
            // If the algorithm lookup throws, messagedigest stays null and the method returns an
            // empty string rather than null.
            messagedigest = MessageDigest.getInstance(StringGuard.decrypt("", ""));
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                messagedigest.update(buffer, 0, len);
            }
            in.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        if (messagedigest != null && messagedigest.getDigestLength() > 0) {
            // Signum 1 keeps the value positive, but toString(16) drops leading zero digits. A
            // 16-byte digest whose first byte is 0x0a gives 31 characters and gets one insert. Hex
            // strings of 32 characters or more are returned as they are.
            BigInteger bigInt = new BigInteger(1, messagedigest.digest());
            StringBuilder hex = new StringBuilder(bigInt.toString(16));
            // Left-pad the hex string to 32 characters.
            while (hex.length() < 32) {
                hex.insert(0, StringGuard.decrypt("", ""));
            }
            return hex.toString();
        } else {
            return "";
        }
    }
}
