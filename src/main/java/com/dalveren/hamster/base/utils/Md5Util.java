/*
 * Computes MD5 digests and renders them as lowercase hex, two characters per byte. If the MD5
 * algorithm is unavailable, the digest is null, and bytesToHex passes that null through. A null
 * string given to md5String yields an empty string instead.
 */
package com.dalveren.hamster.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static byte[] md5Digest(byte[] buf) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (messageDigest != null) {
            messageDigest.update(buf);
            return messageDigest.digest();
        }
        return null;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int length = bytes.length;
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            // The high nibble is masked after the shift because bytes are signed. 0xA5 is -91;
            // shifting by 4 gives -6, and & 15 yields 10, which is 'a'. The next line gives 5, so
            // the pair is "a5".
            sb.append("0123456789abcdef".charAt((bytes[i] >> 4) & 15));
            sb.append("0123456789abcdef".charAt(bytes[i] & 15));
        }
        return sb.toString();
    }

    public static String md5String(String tag) {
        if (tag == null) {
            return "";
        }
        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
        // that charset.
        return md5Hex(tag.getBytes());
    }

    public static String md5Hex(byte[] data) {
        return bytesToHex(md5Digest(data));
    }
}
