package com.dalveren.sz.sellersupport.chat.network;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.chat.util.SessionUtil;
import com.ixtefen.android.appkit.tools.ResourceHelper;

public class ChatUrls {

    /**
     * Walks the SDK module chain and returns null when either the modules or the application
     * module are missing; callers take null as the cue to use the resource defaults.
     */
    private static AppConfig getAppConfig() {
        SdkModules modules = ShopeeSdk.getModules();
        if (modules != null) {
            ApplicationModule application = modules.getApplication();
            if (application != null) {
                return application.getAppConfig();
            }
        }
        return null;
    }

    /**
     * Base Url is used to customize Api domain and Web Chat domain.
     */
    public static String getBaseUrl() {
        AppConfig appConfig = getAppConfig();
        if (appConfig != null) {
            Log.d("getBaseUrl", "getCountryUrlDomain = " + appConfig.getExtraInfo());
            // The extra info string is used as the base domain unchanged; callers append it
            // directly after the environment prefix with no separator added.
            return appConfig.getExtraInfo();
        }
        return ResourceHelper.getString(com.dalveren.sz.chat.ChatStrings.defaultBaseUrl);
    }

    public static String getThumbnailUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return (url.startsWith("http") ? "" : getImageBaseUrl()) + url
                + (url.endsWith("tn") ? "" : "_tn");
    }

    /** The full-size image of an image id or url (a thumbnail's url without the "_tn" suffix). */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Same full-URL versus id rule as getThumbnailUrl, but with no suffix added.
        return (url.startsWith("http") ? "" : getImageBaseUrl()) + url;
    }

    public static String getImageBaseUrl() {
        AppConfig appConfig = getAppConfig();
        if (appConfig != null) {
            Log.d("getBaseUrl", "imageBaseUrl = " + appConfig.getExtraInfo());
            // With a config present, the image base is a format resource filled with the same
            // extra-info domain that getBaseUrl returns.
            return ResourceHelper.formatString(com.dalveren.sz.chat.ChatStrings.imageBaseUrlFormat, appConfig.getExtraInfo());
        }
        return ResourceHelper.getString(com.dalveren.sz.chat.ChatStrings.defaultImageBaseUrl);
    }

    /**
     * @return Web Chat base url
     */
    public static String getWebChatUrl() {
        String BASE_URL = getBaseUrl();
        String COUNTRY_URL = getEnvironmentDomain();

        return "https://" + (TextUtils.equals("VN", SessionUtil.getCountryCode()) ? "banhang." : "seller.")
                + COUNTRY_URL + BASE_URL + "/webchat/";
    }

    /**
     * @return Api base url
     */
    public static String getApiHostUrl() {
        return "https://" + getEnvironmentDomain() + getBaseUrl() + "/";
    }

    /**
     * @return subDomain base url
     */
    public static String getSubdomainUrl(String subDomain) {
        // A null or empty subDomain gives the same URL as getApiHostUrl; otherwise the label and a
        // dot go before the environment prefix.
        return "https://" + (TextUtils.isEmpty(subDomain) ? "" : (subDomain + ".")) + getEnvironmentDomain()
                + getBaseUrl() + "/";
    }

    /**
     * @return domain prefix of the current environment, empty for live
     */
    public static String getEnvironmentDomain() {
        String ENVIRONMENT_URL;
        // Only the exact strings "test", "uat" and "staging" map to a resource prefix. "live",
        // null and any other value give an empty prefix, so the host is the base domain alone. No
        // dot is inserted between the prefix and the base domain here.
        String env = SessionUtil.getEnvironment();
        if ("test".equals(env)) {
            ENVIRONMENT_URL = ResourceHelper.getString(com.dalveren.sz.chat.ChatStrings.testDomainPrefix);
        } else if ("uat".equals(env)) {
            ENVIRONMENT_URL = ResourceHelper.getString(com.dalveren.sz.chat.ChatStrings.uatDomainPrefix);
        } else if ("staging".equals(env)) {
            ENVIRONMENT_URL = ResourceHelper.getString(com.dalveren.sz.chat.ChatStrings.stagingDomainPrefix);
        } else if ("live".equals(env)) {
            ENVIRONMENT_URL = "";
        } else {
            ENVIRONMENT_URL = "";
        }
        return ENVIRONMENT_URL;
    }

}
