package com.dalveren.sz.networkmonitor.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The request token of the speed test API: SHA-256 of the text, in lower-case hex.
 */
public class SignatureUtil {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("SHA-256 unavailable", e);
        }
    }
}
