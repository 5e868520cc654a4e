package com.dalveren.bke.lib.storage;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.UUID;

/**
 * What the bank SDK keeps about the account on the device, in MmkvManager's store: the signed-in
 * user (JSON), the soft-token seeds per uid and the key they are encrypted with, the biometric key
 * map, and the device id made on first use. Reads answer "" (false) and
 * writes do nothing while the store is not set up.
 */
public final class AccountStorage {
    private static final String KEY_USER_INFO = "account_user_info";
    private static final String KEY_SEED_PREFIX = "account_softtoken_seed_";
    private static final String KEY_SEED_KEY = "account_softtoken_seed_key";
    private static final String KEY_BIND_PREFIX = "account_bind_uid_";
    private static final String KEY_BIO_MAP = "account_bio_map";
    private static final String KEY_DEVICE_ID = "account_device_id";

    private AccountStorage() {
    }

    private static MMKV kv() {
        return MmkvManager.getInstance().getDefaultKv();
    }

    private static String read(String key) {
        MMKV kv = kv();
        return kv == null ? "" : kv.decodeString(key, "");
    }

    private static boolean write(String key, String value) {
        MMKV kv = kv();
        if (kv == null) {
            return false;
        }
        if (value == null) {
            kv.removeValueForKey(key);
            return true;
        }
        return kv.encode(key, value);
    }

    /** A null user removes the stored one. */
    public static boolean saveUserInfo(String userInfo) {
        return write(KEY_USER_INFO, userInfo);
    }

    public static String getUserInfo() {
        return read(KEY_USER_INFO);
    }

    public static void saveSoftTokenSeed(String uid, String seed) {
        write(KEY_SEED_PREFIX + uid, seed);
    }

    public static String getSoftTokenSeed(String uid) {
        return read(KEY_SEED_PREFIX + uid);
    }

    public static void saveSoftTokenSeedKey(String key) {
        write(KEY_SEED_KEY, key);
    }

    public static String getSoftTokenSeedKey() {
        return read(KEY_SEED_KEY);
    }

    /** Binds the seed the server handed for this uid to it. */
    public static void bindPhoneWithUid(String uid, String seed) {
        write(KEY_BIND_PREFIX + uid, seed);
    }

    public static void saveBioMap(String bioMap) {
        write(KEY_BIO_MAP, bioMap);
    }

    public static String getBioMap() {
        return read(KEY_BIO_MAP);
    }

    /** A random id made the first time it is asked for and kept from then on. */
    public static synchronized String getDeviceId() {
        String id = read(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            write(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** The device's model name. */
    public static String getDeviceType() {
        return Build.MODEL;
    }
}
