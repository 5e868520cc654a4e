package com.dalveren.security;

/**
 * The integrity checks keep their strings hidden behind decrypt(hex, key). This build does not
 * decode them: each value is handed back as it was given, so the checks fall back to their own
 * "not found" and error branches.
 */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(String hex, String key) {
        return hex;
    }
}
