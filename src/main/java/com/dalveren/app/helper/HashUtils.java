/*
 * Static hashing helpers that return lowercase hex digests. md5OfUri streams a content URI through
 * a DigestInputStream. md5String and md5Bytes hash data held in memory. sha256String hashes
 * through sha256Bytes. All of them produce their hex text through toHex.
 */
package com.dalveren.app.helper;

import android.content.Context;
import android.net.Uri;

import com.dalveren.app.ext.CloseableKt;

import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static String md5OfUri(Context context, Uri uri) {

        DigestInputStream dis = null;
        byte[] bytes = null;

        try {
            InputStream fis = context.getContentResolver().openInputStream(uri);
            MessageDigest md = MessageDigest.getInstance("MD5");
            dis = new DigestInputStream(fis, md);
            byte[] buf = new byte[2048];
            // The loop body is empty because DigestInputStream updates the digest as a side effect
            // of each read. Reading stops at end of stream, when read returns -1.
            while (dis.read(buf) > 0) {
            }
            bytes = md.digest();
        } catch (Throwable e) {
        } finally {
            if (dis != null)
                CloseableKt.closeSilently(dis);
        }

        // A null result means the stream could not be opened or read: every Throwable is caught
        // above and bytes stays unset.
        if (bytes == null)
            return null;

        return toHex(bytes);
    }

    public static String md5String(String data) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        // getBytes uses the platform default charset, so the digest of non-ASCII text depends on
        // that setting.
        md.update(data.getBytes());
        byte[] bytes = md.digest();
        return toHex(bytes);
    }

    public static String md5Bytes(byte[] data) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        md.update(data);
        byte[] bytes = md.digest();
        return toHex(bytes);
    }

    public static String sha256String(String input) {
        return toHex(sha256Bytes(input.getBytes()));
    }

    public static byte[] sha256Bytes(byte[] input) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // When the algorithm is unavailable, an empty array is returned instead of null, so
            // sha256String still returns a string.
            return new byte[]{};
        }
        md.update(input);
        return md.digest();
    }

    public static String toHex(byte[] data) {
        final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        final char[] str = new char[data.length * 2];
        int idx = 0;
        for (byte b : data) {
            // The byte is sign-extended to int, and the mask keeps only the nibble. For example
            // 0xAB (-85) gives index 10 then 11, producing "ab".
            str[idx++] = HEX_CHARS[b >>> 4 & 0xF];
            str[idx++] = HEX_CHARS[b & 0xF];
        }
        return new String(str);
    }
}
