/*
 * Builds the base and strategy-image URLs from the SDK application config and CountryConfig
 * lookups. getApplication walks the SDK modules down to the config and returns null at the first
 * missing link; getBaseUrl uses it to pick a config key. getCountry and getEnvironment read the
 * app key and app name, falling back to fixed values. No state is kept, so each call re-reads the
 * config.
 */
package com.dalveren.sz.endpoint.endpointservice.utils;

import android.text.TextUtils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.country.CountryConfig;

public class CountryEndpointUrls {
    // resolve the base url once when the class is loaded
    static {
        getBaseUrl();
    }

    private static AppConfig getApplication() {
        SdkModules modules = ShopeeSdk.getModules();
        if (modules == null) {
            return null;
        }

        ApplicationModule application = modules.getApplication();

        if (application == null) {
            return null;
        }

        return application.getConfig();
    }

    public static String getBaseUrl() {
        String url;
        String country = getCountry();
        AppConfig application = getApplication();
        // A non-empty secret selects the plain "endpoint.mms" key. Otherwise the environment is
        // appended to the key: with no SDK modules getEnvironment returns "test", giving
        // "endpoint.mms.test".
        if (application != null && !TextUtils.isEmpty(application.getSecret())) {
            url = CountryConfig.getValue("endpoint.mms");
        } else {
            url = CountryConfig.getValue("endpoint.mms." + getEnvironment());
        }
        // The country is fetched only for this log line; it does not affect the URL.
        ShopeeLog.log("MmsCountryApi", "baseUrl3: " + url + " country: " + country);
        return url;
    }

    public static String getCountry() {
        // If any link from the SDK modules to the config is null, the result is "id"; otherwise
        // the config's app key is returned as the country.
        if (ShopeeSdk.getModules() == null || ShopeeSdk.getModules().getApplication() == null || ShopeeSdk.getModules().getApplication().getConfig() == null) {
            return "id";
        }
        return ShopeeSdk.getModules().getApplication().getConfig().getAppKey();
    }

    public static String getStrategyImageUrl() {
        // No separator is inserted, so the base URL must end with a slash for the path to join
        // correctly.
        String url = getBaseUrl() + "api/v1/strategy/img";
        ShopeeLog.log("MmsCountryApi", "getEndPointUrl: " + url);
        return url;
    }

    public static String getEnvironment() {
        // The fallback is "test", which makes getBaseUrl read the "endpoint.mms.test" key when no
        // config exists.
        if (ShopeeSdk.getModules() == null || ShopeeSdk.getModules().getApplication() == null || ShopeeSdk.getModules().getApplication().getConfig() == null) {
            return "test";
        }
        return ShopeeSdk.getModules().getApplication().getConfig().getAppName();
    }
}
