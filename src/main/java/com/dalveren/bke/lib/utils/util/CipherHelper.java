package com.dalveren.bke.lib.utils.util;

/**
 * AppLogger asks this for its log key, which it keeps hidden as a ciphertext literal. This build
 * does not decode it (hidden strings stay hidden): the value is handed back as it was given, so
 * AppLogger's key is the literal itself. With skipDecrypt on (AppLogger's default) no log text
 * is ever decrypted.
 */
public final class CipherHelper {
    private CipherHelper() {
    }

    public static String decrypt(String ciphertext, String publicKey) {
        return ciphertext;
    }
}
