/*
 * Assembles HTTP headers for SDK requests. getHeaders returns device and app values together with
 * a JSON content type and an encryption flag. dynamicHeaders returns values that change with each
 * request, namely the time, the tokens and a fresh trace ID. The app's auth hash key is computed
 * through a native call on first use and cached in a static field.
 */
package com.dalveren.bke.lib.compactmodule.util;

import android.content.Context;
import android.os.Build;

import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.jni.SecurityMainBoard;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.storage.AccountStorage;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.util.DeviceUtils2;
import com.dalveren.bke.lib.utils.util.RomUtils;
import com.dalveren.bke.lib.utils.util.ScreenUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HeaderUtils {

    public static final String TAG = HeaderUtils.class.getSimpleName();

    // android authApp hashKey
    public static int appAuthHashKey = -1;

    /**
     * Builds a new map on every call, so callers may add to it or change it.
     */
    public static Map<String, String> getHeaders(boolean isSvrEncrypt) {
        Context context = SdkConfig.getInstance().getContext();
        Map<String, String> headers = new HashMap<>();

        headers.put("shopee-banking-from", "0");
        headers.put("shopee-banking-os", "2");
        headers.put("shopee-banking-devicetype", AccountStorage.getDeviceType());
        headers.put("shopee-banking-osversion", "Android" + Build.VERSION.RELEASE);
        headers.put("shopee-banking-language", AdapterCore.getInstance().abstractLanguageHandler.language());
        headers.put("shopee-banking-appversion", DeviceUtils2.getVersionName(context));
        headers.put("shopee-banking-appvercode", "" + DeviceUtils2.getVersionCode(context));
        // The sign header is sent empty here.
        headers.put("shopee-banking-sign", "");
        headers.put("shopee-banking-deviceid", AccountStorage.getDeviceId());
        headers.put("shopee-banking-app-platform", Build.BRAND);
        // The screen size is sent as width "x" height, for example "1080x2400".
        headers.put("shopee-banking-screen-dpi", "" + ScreenUtils2.getScreenWidth() + "x" + ScreenUtils2.getScreenHeight());
        headers.put("shopee-banking-rom-version", RomUtils.getRomVersion());

        // If the app name cannot be read, the error is logged and only that header is left out.
        try {
            headers.put("shopee-banking-app-name", DeviceUtils2.getAppName(context));
        } catch (Exception e) {
            LogFacade.warnWithThrowable(TAG, "Exception:", e);
        }

        headers.put("shopee-banking-appid", getAppAuthHashKey() + "");

        headers.put("shopee-banking-channel", "spp");

        headers.put("Content-Type", "application/json");

        // Debug mode sends "false"; any other mode sends "true".
        String needEncrypt = SdkConfig.getInstance().isDebugMode() ? "false" : "true";
        headers.put("shopee-banking-needencrypt", needEncrypt);

        return headers;
    }

    /**
     * Built fresh on each call, so every call gets a new random UUID trace ID and the current
     * TrueTimeManager time in milliseconds.
     */
    public static Map<String, String> dynamicHeaders() {
        Map<String, String> headers = new HashMap<>();

        // The network type header is left out when no net adapter handler is set.
        if (AdapterCore.getInstance().netAdapterHandler != null) {
            headers.put("shopee-banking-net-type", AdapterCore.getInstance().netAdapterHandler.getNetworkType() + "");
        }
        headers.put("shopee-banking-timestamp", TrueTimeManager.getCurrentTimeMillis() + "");
        // Both token headers come from the IUserManager registered with ServiceRegistry.
        headers.put("shopee-banking-authorization", ServiceRegistry.getInstance().get(IUserManager.class).getToken());
        headers.put("shopee-banking-auth-refresh", ServiceRegistry.getInstance().get(IUserManager.class).getRefreshToken());
        headers.put("shopee-banking-traceId", UUID.randomUUID().toString());

        return headers;
    }

    public static int getAppAuthHashKey() {
        // Computed on first use and stored; if the native call itself returns -1, it is tried
        // again on the next call.
        if (-1 == appAuthHashKey) {
            appAuthHashKey = SecurityMainBoard.getAppAuthHashKey(SdkConfig.getInstance().getContext(), SdkConfig.getInstance().isExternalBuild());
        }
        return appAuthHashKey;
    }
}
