/*
 * Builds upload service URLs from the SDK application config. getBaseUrl uses the "api.mms" key of
 * CountryUrlConfig when the app config has a non-empty secret, and otherwise "api.mms." followed
 * by the environment string. The notify and preupload URLs append fixed paths to that base, so the
 * base must end with a slash. Each call reads the SDK modules again.
 */
package com.dalveren.sz.picuploadsdk.upload;

import android.text.TextUtils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.country.CountryUrlConfig;

public class UploadApi {
    public static String getBaseUrl() {
        // The country value only appears in the debug log and does not affect the URL.
        String country = getCountry();
        String baseUrl;
        AppConfig appConfig = getApplicationInfo();
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getSecret())) {
            baseUrl = CountryUrlConfig.getUrl("api.mms");
        } else {
            baseUrl = CountryUrlConfig.getUrl("api.mms." + getEnvironment());
        }
        ShopeeLog.debug("UploadApi", "baseUrl3: "+ baseUrl + " country: " + country);
        return baseUrl;
    }

    public static String getNotifyUrl() {
        String url = getBaseUrl() + "uploadapi/api/v1/image/notify";
        ShopeeLog.debug("UploadApi", "getUploadNotifySdkUrl: "+url);
        return url;
    }

    public static String getPreuploadUrl() {
        String url = getBaseUrl() + "uploadapi/api/v1/image/preupload";
        ShopeeLog.debug("UploadApi", "getUploadPreuploadUrl: "+url);
        return url;
    }

    public static String getCountry() {
        SdkModules sdkModules = ShopeeSdk.getModules();
        if (sdkModules == null || sdkModules.getApplication() == null || sdkModules.getApplication().getAppConfig() == null) {
            // Returns "id" when the modules, application or app config is missing, and otherwise
            // the app key from the app config.
            return "id";
        }
        return sdkModules.getApplication().getAppConfig().getAppKey();
    }

    public static String getEnvironment() {
        SdkModules sdkModules = ShopeeSdk.getModules();
        if (sdkModules == null || sdkModules.getApplication() == null || sdkModules.getApplication().getAppConfig() == null) {
            // With no config this returns "test", so the fallback key in getBaseUrl becomes
            // "api.mms.test". Otherwise it returns the app name.
            return "test";
        }
        return sdkModules.getApplication().getAppConfig().getAppName();
    }

    /**
     * Returns null instead of throwing when the modules or the application are missing, and the
     * app config itself may also be null.
     */
    private static AppConfig getApplicationInfo() {
        SdkModules sdkModules = ShopeeSdk.getModules();
        if(sdkModules == null) {
            return null;
        }
        ApplicationModule applicationModule = sdkModules.getApplication();
        if(applicationModule == null) {
            return null;
        }
        return applicationModule.getAppConfig();
    }
}
