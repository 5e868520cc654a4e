/*
 * Builds a config request and posts it to one of two endpoints, default level or high level, and
 * returns ApiGenerator.post's result as is. Both methods fill the request in the same order: fixed
 * country and app id, the SDK environment type, a device id, and a CRC32 checksum of the Android
 * ID. The device id comes from DfpManager's safe value, or from its sec data when that value is
 * empty.
 */
package com.dalveren.bke.lib.config.net;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.bke.lib.data.user.net.api.ApiPaths;
import com.dalveren.bke.lib.data.user.net.param.ConfigParam;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.ApiGenerator;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.security.DfpManager;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.util.DeviceUtils2;

import java.util.zip.CRC32;

public class ConfigApi {

    public static final String TAG = "a";

    public static ResponseSingle<String> fetchDefaultConfig() {
        ConfigParam configParam = new ConfigParam();
        configParam.country = "id";
        configParam.env = SdkConfig.getInstance().getEnvType();
        configParam.appId = "android_seabank_in_shopee";
        // Starts empty so the field is still set if either DfpManager call throws; the exception
        // is only logged and the request goes ahead.
        configParam.deviceId = "";
        try {
            String dfpId = DfpManager.getInstance().getDfpSafe();
            if (!TextUtils.isEmpty(dfpId)) {
                configParam.deviceId = dfpId;
            } else {
                configParam.deviceId = DfpManager.getInstance().getSecData();
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, "default config get dfp exception:" + Log.getStackTraceString(e));
        }
        LogFacade.debug(TAG, "default config get dfp:" + configParam.deviceId);

        String androidId = DeviceUtils2.getAndroidId(SdkConfig.getInstance().getContext());
        // CRC32 yields an unsigned 32-bit value held in a long, so deviceHash lies between 0 and
        // 4294967295 and is never negative.
        CRC32 crc32 = new CRC32();
        // getBytes uses the platform default charset, which is UTF-8 on Android, so the hash is
        // taken over the UTF-8 bytes of the ID.
        crc32.update(androidId.getBytes());
        long hashCrc32 = crc32.getValue();
        LogFacade.debug(TAG, "default config get crc hash:" + hashCrc32);
        configParam.deviceHash = hashCrc32;

        return ApiGenerator.post(ApiPaths.getInstance().getDefaultLevelConfigUrl(), configParam);
    }


    /**
     * Same request as fetchDefaultConfig; only the endpoint URL and the log text differ.
     */
    public static ResponseSingle<String> fetchHighConfig() {
        ConfigParam configParam = new ConfigParam();
        configParam.country = "id";
        configParam.env = SdkConfig.getInstance().getEnvType();
        configParam.appId = "android_seabank_in_shopee";
        configParam.deviceId = "";
        try {
            String dfpId = DfpManager.getInstance().getDfpSafe();
            if (TextUtils.isEmpty(dfpId)) {
                configParam.deviceId = DfpManager.getInstance().getSecData();
            } else {
                configParam.deviceId = dfpId;
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, "high config get dfp exception:" + Log.getStackTraceString(e));
        }
        LogFacade.debug(TAG, "high config get dfp:" + configParam.deviceId);

        String androidId = DeviceUtils2.getAndroidId(SdkConfig.getInstance().getContext());
        CRC32 crc32 = new CRC32();
        crc32.update(androidId.getBytes());
        long hashCrc32 = crc32.getValue();
        LogFacade.debug(TAG, "high config get crc hash:" + hashCrc32);
        configParam.deviceHash = hashCrc32;

        return ApiGenerator.post(ApiPaths.getInstance().getHighLevelConfigUrl(), configParam);
    }
}
