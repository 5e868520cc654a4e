package com.dalveren.sz.endpoint.endpointservice.utils;

import android.text.TextUtils;

import com.dalveren.sdk.SdkRegistry;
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
        SdkModules modules = SdkRegistry.getModules();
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
        if (application != null && !TextUtils.isEmpty(application.getSecret())) {
            url = CountryConfig.getValue("endpoint.mms");
        } else {
            url = CountryConfig.getValue("endpoint.mms." + getEnvironment());
        }
        ShopeeLog.log("MmsCountryApi", "baseUrl3: " + url + " country: " + country);
        return url;
    }

    public static String getCountry() {
        if (SdkRegistry.getModules() == null || SdkRegistry.getModules().getApplication() == null || SdkRegistry.getModules().getApplication().getConfig() == null) {
            return "id";
        }
        return SdkRegistry.getModules().getApplication().getConfig().getAppKey();
    }

    public static String getStrategyImageUrl() {
        String url = getBaseUrl() + "api/v1/strategy/img";
        ShopeeLog.log("MmsCountryApi", "getEndPointUrl: " + url);
        return url;
    }

    public static String getEnvironment() {
        if (SdkRegistry.getModules() == null || SdkRegistry.getModules().getApplication() == null || SdkRegistry.getModules().getApplication().getConfig() == null) {
            return "test";
        }
        return SdkRegistry.getModules().getApplication().getConfig().getAppName();
    }
}
