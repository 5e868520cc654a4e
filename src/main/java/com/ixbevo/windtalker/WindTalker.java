package com.ixbevo.windtalker;

import android.content.Context;

import com.ixbevo.windtalker.exception.WindTalkerException;

/**
 * The entry to WindTalker: built-in encryption, the exchanged session key and request signing.
 * init must run first.
 */
public final class WindTalker {
    private WindTalker() {
    }

    public static void init(Context context, InitConfig config) {
        WindTalkerHolder.getInstance().init(context, config);
    }

    public static byte[] builtInDecrypt(byte[] data) throws WindTalkerException {
        return WindTalkerHolder.getInstance().getBuiltInCryptor().decrypt(data);
    }

    public static byte[] builtInEncryptByRandomIndex(byte[] data) throws WindTalkerException {
        return WindTalkerHolder.getInstance().getBuiltInCryptor().encrypt(data);
    }

    public static byte[] decryptByExchangeKey(byte[] data) throws WindTalkerException {
        return WindTalkerHolder.getInstance().getExchangeSession().decrypt(data);
    }

    public static byte[] encryptByExchangeKey(byte[] data) throws WindTalkerException {
        return WindTalkerHolder.getInstance().getExchangeSession().encrypt(data);
    }

    public static void exchangeKey(ExchangeHandler handler) throws WindTalkerException {
        WindTalkerHolder.getInstance().getExchangeSession().generateKey(handler);
    }

    public static String getSignature(byte[] data) throws WindTalkerException {
        return Signer.generateSignature(data);
    }

    public static boolean isExchangeKeyExists() {
        return WindTalkerHolder.getInstance().getExchangeSession().hasKey();
    }

    /** Only debug builds switch; the keys of the old environment are dropped. */
    public static void switchExchangeCryptorEnv(ExchangeCryptorEnv env) {
        WindTalkerHolder.getInstance().getExchangeSession().switchEnv(env, true);
    }
}
