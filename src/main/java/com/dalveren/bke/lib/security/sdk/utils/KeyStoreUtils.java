package com.dalveren.bke.lib.security.sdk.utils;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.dalveren.bke.lib.log.LogFacade;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;

/**
 * The SDK's device key in the Android key store: init makes an AES-256 key (GCM) under the given
 * alias unless one is there. Where the platform key store is missing, the error is logged and the
 * SDK goes on without it.
 */
public final class KeyStoreUtils {
    public static final String TAG = "KeyStoreUtils";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final KeyStoreUtils INSTANCE = new KeyStoreUtils();

    private KeyStoreUtils() {
    }

    public static KeyStoreUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(alias)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .build());
                generator.generateKey();
            }
        } catch (Exception e) {
            LogFacade.warnWithThrowable(TAG, "key store init failed for " + alias + ": ", e);
        }
    }
}
