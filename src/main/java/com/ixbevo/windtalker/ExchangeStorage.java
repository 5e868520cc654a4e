/*
 * Persists the exchange seed and UUID in the private SharedPreferences file "tk_ex", under the
 * keys "__ss" and "__uu". The seed is encrypted with the built-in cryptor before Base64 encoding
 * and decrypted after decoding, while the UUID is only Base64 encoded. Writes use apply, so they
 * reach memory at once and disk in the background.
 */
package com.ixbevo.windtalker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 密钥交换数据存储。
 *
 */
class ExchangeStorage {

    /**
     * 偏好设置。
     */
    private final SharedPreferences prefs;

    /**
     * 清除Session。
     */
    void clear() {
        // Removes every entry in the file, including both keys.
        prefs.edit().clear().apply();
    }

    /**
     * 加载种子密钥。
     *
     * @return 种子密钥。
     */
    public byte[] loadSeed() {
        final String seedBase64 = prefs.getString("__ss", null);
        if (TextUtils.isEmpty(seedBase64)) {
            return null;
        } else {
            try {
                // Flag 2 is Base64.NO_WRAP, the same flag saveSeed writes with. A decode or
                // decrypt failure returns null, which restoreKey treats as no seed.
                byte[] seedEnc = Base64.decode(seedBase64, 2);
                return WindTalkerHolder.getInstance().getBuiltInCryptor().decrypt(seedEnc);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 加载UUID。
     *
     * @return UUID。
     */
    public String loadUuid() {
        final String base64 = prefs.getString("__uu", "");
        // The default "" decodes to an empty array, giving an empty string when no UUID is stored.
        byte[] uuid = Base64.decode(base64, 2);
        return new String(uuid);
    }

    /**
     * 保持种子。
     *
     * @param seed 种子密钥。
     */
    public void saveSeed(byte[] seed) {
        // The old seed is removed first, so if encryption throws, the removal is still applied and
        // no seed remains. If only encoding fails, "" is stored and loadSeed reads it as absent.
        SharedPreferences.Editor edit = prefs.edit().remove("__ss");
        try {
            seed = WindTalkerHolder.getInstance().getBuiltInCryptor().encrypt(seed);
            String result = "";

            try {
                result = Base64.encodeToString(seed, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            edit.putString("__ss", result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        edit.apply();
    }

    /**
     * 保持UUID。
     *
     * @param uuid UUID。
     */
    public void saveUuid(String uuid) {
        // A null uuid throws NullPointerException here.
        byte[] bytes = uuid.getBytes(Charset.forName("UTF-8"));
        String result = "";

        try {
            result = Base64.encodeToString(bytes, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs.edit().putString("__uu", result).apply();
    }

    /**
     * 构造函数，创建偏好设置。
     *
     * @param context 上下文。
     */
    public ExchangeStorage(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("tk_ex", 0);
    }

}
