/*
 * Supplies certificate settings per scene code to the networking core. Client certificate
 * locations come from ConfigManager when it reports a cached certificate for the scene, and
 * otherwise from bundled asset paths. Server hashes come from ConfigManager, falling back to the
 * values SecurityMainBoard returns. checkSoCache compares a given hash with SecurityMainBoard's
 * values, and getPublicKeyHash hashes a key after dropping a fixed header; no method keeps state
 * between calls.
 */
package com.dalveren.bke.biz.sdk.implement;

import android.text.TextUtils;

import com.dalveren.bke.lib.config.ConfigManager;
import com.dalveren.bke.lib.core.adapter.CerHandler;
import com.dalveren.bke.lib.jni.SecurityMainBoard;
import com.dalveren.bke.lib.utils.util.CryptoUtils;

public class AppCerHandler implements CerHandler {

    /**
     * Returns the cached client certificate URL for the scene, or an empty string when
     * ConfigManager has none cached, which getDefaultSceneClientCer treats as the signal to use
     * the bundled file.
     */
    private String getClientCer(int sceneCode) {
        if (ConfigManager.getInstance().isClientCertCached(sceneCode)) {
            return ConfigManager.getInstance().getClientCertUrl(sceneCode);
        }
        return "";
    }

    @Override
    public boolean checkSoCache(String hash, int type, int sceneCode) {
        // Type 0 is checked against the general server hash and type 2 against the video stream
        // hash; any other type, or a mismatch, yields false.
        switch (type) {
            case 0:
                // 普通https请求Hash
                if (SecurityMainBoard.getServer(sceneCode).equals(hash)) {
                    return true;
                }
                break;
            case 2:
                // 视频流https请求Hash
                if (SecurityMainBoard.getServerVideo(sceneCode).equals(hash)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public String getDefaultSceneClientCer(int sceneCode) {
        // Scene 0 falls back to the live chain file and scenes 1, 6 and 7 to the non-live one; any
        // other scene code gets an empty string.
        switch (sceneCode) {
            case 0:
                return TextUtils.isEmpty(getClientCer(sceneCode)) ? "cer/live_client_ssl.chain.bks" : getClientCer(sceneCode);
            case 1:
            case 6:
            case 7:
                return TextUtils.isEmpty(getClientCer(sceneCode)) ? "cer/no_live_client_ssl.chain.bks" : getClientCer(sceneCode);
            default:
                break;
        }
        return "";
    }

    @Override
    public String getDefaultSceneServerCer(int sceneCode) {
        // Scenes 0, 1, 6 and 7 prefer the configured server SSL hash and fall back to
        // SecurityMainBoard's value when that is empty; other scenes get an empty string.
        switch (sceneCode) {
            case 0:
            case 1:
            case 6:
            case 7:
                return TextUtils.isEmpty(ConfigManager.getInstance().getServerSslHash(sceneCode)) ? SecurityMainBoard.getServer(sceneCode) : ConfigManager.getInstance().getServerSslHash(sceneCode);
            default:
                break;
        }

        return "";
    }

    @Override
    public String getPublicKeyHash(byte[] keyBytes) {
        // Null input and inputs of 24 bytes or fewer return an empty string, so at least one key
        // byte is hashed. For example, a 294-byte input gives a 270-byte array holding bytes 24
        // through 293.
        if (keyBytes != null && keyBytes.length >= 25) {
            // skip the 24-byte header before hashing
            byte[] realKey = new byte[keyBytes.length - 24];
            int start = 0;
            for (int i = 24; i < keyBytes.length; i++) {
                realKey[start] = keyBytes[i];
                start++;
            }
            return CryptoUtils.hash(realKey);
        }

        return "";
    }
}
