package com.dalveren.bke.lib.security.sdk.utils;

import com.dalveren.bke.lib.utils.util.CryptoUtils;

/** A fresh AES key for the soft-token seed (CryptoUtils' 16-character key). */
public final class AesKeyUtils {
    private AesKeyUtils() {
    }

    public static String generateAesKey() {
        return CryptoUtils.generateKey();
    }
}
