/*
 * Computes lowercase hex MD5 digests and checks a file's contents against an expected digest.
 */
package com.ixtefen.reactpush.util;

import android.text.TextUtils;

import com.facebook.common.internal.Files;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(byte[] bytes) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Null means the platform has no MD5 provider.
            return null;
        }
        digest.update(bytes);
        return toHex(digest.digest());
    }

    /**
     * Each byte becomes two characters, high nibble first. The unsigned shift and the mask strip
     * sign extension, so byte -81 (0xAF) yields af.
     */
    public static String toHex(byte[] bytes) {
        char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            hexChars[i++] = hexArray[(b >>> 4) & 0xF];
            hexChars[i++] = hexArray[b & 0xF];
        }
        return new String(hexChars);
    }

    public static boolean checksumMatches(File file, String md5) {
        try {
            // Reads the whole file into memory. A missing path, a directory or any read error
            // gives false.
            return file.isFile() && TextUtils.equals(md5(Files.toByteArray(file)), md5);
        } catch (Exception e) {
            return false;
        }
    }
}
