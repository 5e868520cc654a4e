/*
 * Computes a file's MD5 as lowercase hex. Success is reported through a one-element boolean array,
 * so the single String return can carry either the digest or an error's stack trace.
 */
package com.dalveren.video.feedvideolibrary.upload.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private final static char[] hexDigits = "0123456789abcdef".toCharArray();

    // Returns the hex MD5 on success (outputState[0] = true), otherwise a stack trace (outputState[0] = false).
    public static String computeFileMd5(File file, boolean[] outputState) {
        // outputState needs at least one slot. Callers must check outputState[0] before treating
        // the returned string as a hash.
        FileInputStream inputStream = null;
        String error;
        try {
            inputStream = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte buffer[] = new byte[8192];
            int byteCount;
            // read returns -1 at end of file, which ends the loop. An empty file yields the digest
            // of zero bytes.
            while ((byteCount = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, byteCount);
            }
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }

            byte[] bytes = digest.digest();
            String hex = bytesToHex(bytes);
            outputState[0] = true;
            return hex;
        } catch (IOException ex) {
            error = Log.getStackTraceString(ex);
        } catch (NoSuchAlgorithmException ex) {
            error = Log.getStackTraceString(ex);
        } catch (Exception e) {
            error = Log.getStackTraceString(e);
        }
        // Only reached after an exception. If closing also fails, its stack trace replaces the
        // earlier error.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Throwable t) {
            error = Log.getStackTraceString(t);
        }
        outputState[0] = false;
        return error;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking each nibble keeps negative bytes in range: -1 (0xFF) gives (-1 >> 4) & 0xf =
            // 15 and -1 & 0xf = 15, so "ff".
            hex.append(hexDigits[(b >> 4) & 0xf]).append(hexDigits[b & 0xf]);
        }
        return hex.toString();
    }
}
