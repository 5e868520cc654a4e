/*
 * Builds the video API endpoint URLs from the app config held by the SDK modules. getAppInfo
 * returns null when either the modules or the application module are missing, and each getter has
 * a fallback for that case.
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.text.TextUtils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.country.CountryConfig;

public class UploadApi {

    private static AppConfig getAppInfo() {
        SdkModules modules = ShopeeSdk.getModules();
        if (modules != null) {
            ApplicationModule module = modules.getApplication();
            if (module == null) {
                return null;
            }
            return module.getAppConfig();
        }
        return null;
    }

    public static String getBaseUrl() {
        String country = getCountry();
        AppConfig appConfig = getAppInfo();
        String baseUrl;
        // With a non-empty secret the key is "api.mms". Otherwise the environment is appended, so
        // with no config the key becomes "api.mms.test".
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getSecret())) {
            baseUrl = CountryConfig.getUrl("api.mms");

        } else {
            baseUrl = CountryConfig.getUrl("api.mms." + getEnvironment());
        }
        // The country value is only logged here and does not affect the URL.
        ShopeeLog.logDebug("UploadApi", "baseUrl3: " + baseUrl + " country: " + country);
        return baseUrl;
    }

    public static String getEnvironment() {
        AppConfig appConfig = getAppInfo();
        if (appConfig != null) {
            return appConfig.getAppName();
        }
        return "test";
    }

    public static String getCountry() {
        AppConfig appConfig = getAppInfo();
        if (appConfig != null) {
            return appConfig.getAppKey();
        }
        return "";
    }

    public static String getPreUploadUrl() {
        // The path is added directly, so the base URL must end with a slash.
        String url = getBaseUrl() + "videoapi/api/v1/vod/preupload";
        ShopeeLog.logDebug("UploadApi", "url: " + url);
        return url;
    }

    public static String getInitUploadUrl() {
        String url = getBaseUrl() + "videoapi/api/v1/vod/inituploadsdk";
        ShopeeLog.logDebug("UploadApi", "url: " + url);
        return url;
    }

    public static String getReportUploadUrl() {
        String url = getBaseUrl() + "videoapi/api/v1/vod/reportupload";
        ShopeeLog.logDebug("UploadApi", "url: " + url);
        return url;
    }

}
