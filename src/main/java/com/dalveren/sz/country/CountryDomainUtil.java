package com.dalveren.sz.country;

import android.text.TextUtils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppInfo;

import java.util.Locale;

/**
 * The service addresses of the app's country: "<scheme>://<service>.<country>.example/", with
 * https unless the service names its own scheme ("wss://livetech"). The country is the one the
 * host app gives the SDK modules ("id" before they are set).
 */
public final class CountryDomainUtil {

    static final String ROOT_DOMAIN = "example";

    private CountryDomainUtil() {
    }

    public static String getCountry() {
        SdkModules modules = ShopeeSdk.getModules();
        AppInfo info = modules == null || modules.getApplication() == null ? null : modules.getApplication().getAppInfo();
        String country = info == null ? null : info.getCountry();
        return TextUtils.isEmpty(country) ? "id" : country.toLowerCase(Locale.US);
    }

    public static String getDomain(String service) {
        String scheme = "https://";
        int schemeEnd = service.indexOf("://");
        if (schemeEnd >= 0) {
            scheme = service.substring(0, schemeEnd + 3);
            service = service.substring(schemeEnd + 3);
        }
        return scheme + service + "." + getCountry() + "." + ROOT_DOMAIN + "/";
    }
}
