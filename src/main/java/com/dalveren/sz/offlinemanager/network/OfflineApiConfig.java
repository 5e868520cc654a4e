/*
 * Builds the offline-package endpoint URLs and supplies the region, app version and user id that
 * request bodies carry. Every lookup reads the SDK's application and user modules, and falls back
 * to a default when a module is not yet available. The application config is fetched lazily and
 * cached once found. The host prefix comes from AppEnvironment and string resources.
 */
package com.dalveren.sz.offlinemanager.network;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;
import com.dalveren.sz.offlinemanager.OfflineResIds;

public class OfflineApiConfig {

    /**
     * Evaluated once when the class initializes, so the host prefix is fixed by the environment at
     * that moment and later changes do not affect it.
     */
    private static final String baseUrl = "https://offline.toc." + getHost() + "shopeemobile.com/package/";
    private static volatile AppConfig applicationModule; // 使用 volatile 关键字

    /**
     * Double-checked locking on the volatile field. If the SDK is not ready, the field stays null
     * and the lookup is retried on the next call.
     */
    private static void initApplicationModule() {
        if (applicationModule == null) {
            synchronized (OfflineApiConfig.class) {
                if (applicationModule == null) {
                    if (ShopeeSdk.getModules() != null && ShopeeSdk.getModules().getApplication() != null) {
                        applicationModule = ShopeeSdk.getModules().getApplication().getAppConfig();
                    }
                }
            }
        }
    }

    public static String getAppId() {
        initApplicationModule();
        if (applicationModule != null) {
            // Returns the config's app version under this method name.
            return applicationModule.getAppVersion();
        }
        return "";
    }

    public static String getRegion() {
        initApplicationModule();
        if (applicationModule != null) {
            return applicationModule.getAppKey().toLowerCase();
        }
        // Region fallback used until the application config becomes available.
        return "th";
    }

    // Host prefix for the current environment; live uses none.
    public static String getHost() {
        String environment = AppEnvironment.getEnvironment();
        // The result is joined directly before the domain suffix in baseUrl. Both "live" and any
        // unrecognised environment give an empty prefix.
        if ("test".equals(environment)) {
            return ResourceHelper.getString(OfflineResIds.testHostRes);
        } else if ("uat".equals(environment)) {
            return ResourceHelper.getString(OfflineResIds.uatHostRes);
        } else if ("staging".equals(environment)) {
            return ResourceHelper.getString(OfflineResIds.stagingHostRes);
        } else if ("live".equals(environment)) {
            return "";
        }
        return "";
    }

    public static String getResourceUrl() {
        return baseUrl + "v2/get";
    }

    public static String getPrefetchUrl() {
        return baseUrl + "prefetch";
    }

    public static String getPrecheckUrl() {
        return baseUrl + "precheck";
    }

    /**
     * Returns the session's role id, or 0 when the SDK, user module or session is missing. Callers
     * treat 0 as no user.
     */
    public static long getUserId() {
        if (ShopeeSdk.getModules() == null || ShopeeSdk.getModules().getUserInfo() == null) {
            return 0L;
        }
        UserInfoProvider userInfoProvider = ShopeeSdk.getModules().getUserInfo();
        if (userInfoProvider != null && userInfoProvider.getUserSession() != null) {
            UserSession userSession = userInfoProvider.getUserSession();
            return userSession != null ? userSession.getRoleId() : 0L;
        }
        return 0L;
    }
}
