/*
 * Stores an RSA key pair per phone number in AccountStorage, as JSON mapping each phone number to
 * a JSON map that holds RSAPublicKey and RSAPrivateKey. bindPublicKey reuses or creates the pair
 * and returns the public key, and decryptWithKey decrypts with the private key. unbindKey, which
 * onLoginSuccess calls when no pair is stored, clears the stored data.
 */
package com.dalveren.bke.lib.biometric.utils;

import android.text.TextUtils;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.storage.AccountStorage;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.bke.lib.utils.util.RsaUtils;

import java.util.HashMap;
import java.util.Map;

public class BioKeyMap {

    public final static String TAG = "b";

    /**
     * Returns "" and clears the store when no private key is saved for this phone; otherwise
     * returns the RsaUtils decryption of key.
     */
    public static String decryptWithKey(String phoneNum, String key) {
        Map<String, String> keyMap = getKeyMap(phoneNum);

        if (keyMap == null || !keyMap.containsKey("RSAPrivateKey")) {
            unbindKey(phoneNum);
            return "";
        }
        return RsaUtils.decrypt(key, keyMap.get("RSAPrivateKey"));
    }

    /**
     * 根据手机号码获取公私钥等信息
     *
     * @param phoneNum
     * @return
     */
    public static Map<String, String> getKeyMap(String phoneNum) {
        // Yields null when storage is empty, when it holds no entry for the phone, or when that
        // entry is an empty string.
        String saveBioMap = AccountStorage.getBioMap();
        Map<String, String> fullMap = GsonUtils2.toMap(saveBioMap);
        String json = "";
        if (fullMap != null && !fullMap.isEmpty()) { // 根据手机号码获取对应的key数据
            json = fullMap.get(phoneNum);
        }
        if (!TextUtils.isEmpty(json)) {
            return GsonUtils2.toMap(json);
        }
        return null;
    }

    /**
     * 登陆成功时检查本地是否保存了该手机号的密钥数据，若不存在则清除本地数据
     *
     * @param phoneNum
     */
    public static void onLoginSuccess(String phoneNum) {
        LogFacade.debug(TAG, "loginSuccessHandleBioMap:" + phoneNum);
        // 检测是否若不存在此用户的数据，则执行unbindbind,清理本地数据
        Map<String, String> map = getKeyMap(phoneNum);
        if (map == null || map.isEmpty()) {
            unbindKey(phoneNum);
        }
    }

    /**
     * 清除本地保存的BioKeyMap
     */
    public static void unbindKey(String phoneNum) {
        LogFacade.debug(TAG, "unBindBioKeyMap:" + phoneNum);
        // Writes an empty string over the whole store, so pairs for every phone number are
        // dropped, not only for phoneNum.
        AccountStorage.saveBioMap("");
    }

    /**
     * 根据手机号生成当前BioKeyMap
     *
     * @param phoneNum
     * @return
     */
    public static String bindPublicKey(String phoneNum) {
        try {
            // An existing pair with a public key is reused; otherwise a new 2048-bit pair is
            // generated.
            Map<String, String> keyMap = getKeyMap(phoneNum);
            String json = "";
            if (keyMap == null || TextUtils.isEmpty(keyMap.get("RSAPublicKey"))) {
                keyMap = RsaUtils.generateKeyMap(2048);
            }
            json = GsonUtils2.toJson(keyMap);
            // The saved map contains only this phone's entry, so binding replaces any entries
            // stored for other numbers.
            Map<String, String> map = new HashMap<>();
            map.put(phoneNum, json);
            AccountStorage.saveBioMap(GsonUtils2.toJson(map));
            return keyMap.get("RSAPublicKey");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
