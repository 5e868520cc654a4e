/*
 * Reads the app config and the current user session from the host SDK's module registry, returning
 * null, an empty string, 0 or false when the registry, module or session is missing. The user
 * accessors go through getUserInfoData and repeat the lookup on every call, so each value reflects
 * the session at that moment. withUserId builds per-user keys from the user id.
 */
package com.dalveren.livetechsdk.trackreport.util;

import android.text.TextUtils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;

public class ShopeeSdkHelper {

    /**
     * Walks the registry to the application module and then to its config; a null at either link
     * yields null.
     */
    public static AppConfig getApplicationData() {
        AppConfig appConfig = null;
        SdkModules sdkModules = ShopeeSdk.getModules();
        if (sdkModules != null) {
            ApplicationModule appModule = sdkModules.getApplication();
            if (appModule != null) {
                appConfig = appModule.getAppConfig();
            }
        }
        return appConfig;
    }

    public static UserSession getUserInfoData() {
        UserSession session = null;
        SdkModules sdkModules = ShopeeSdk.getModules();
        if (sdkModules != null) {
            UserInfoProvider userInfoProvider = sdkModules.getUserInfo();
            if (userInfoProvider != null) {
                session = userInfoProvider.getUserSession();
            }
        }
        return session;
    }

    public static String getUserName() {
        UserSession session = getUserInfoData();
        if (session == null) return "";
        return session.getNickname();
    }

    public static String getUserDisplayName() {
        UserSession session = getUserInfoData();
        if (session == null)
            return "";
        // Prefers the email and falls back to the nickname when the email is null or empty; e.g.
        // email "" and nickname "abc" gives "abc".
        return TextUtils.isEmpty(session.getEmail()) ? session.getNickname() : session.getEmail();
    }

    public static String getUserAvatar() {
        UserSession session = getUserInfoData();
        if (session == null) return "";
        return session.getAvatarUrl();
    }

    /**
     * Returns 0 when there is no session, otherwise the session's level value.
     */
    public static long getShopId() {
        UserSession session = getUserInfoData();
        if (session == null) return 0;
        return session.getLevel();
    }

    public static long getUserId() {
        UserSession session = getUserInfoData();
        if (session == null) return 0;
        return session.getRoleId();
    }

    /**
     * Asks the provider directly instead of going through getUserInfoData, so the answer does not
     * depend on a session object being present.
     */
    public static boolean isLoggedIn() {
        SdkModules sdkModules = ShopeeSdk.getModules();
        if (sdkModules != null) {
            UserInfoProvider userInfoProvider = sdkModules.getUserInfo();
            if (userInfoProvider != null) {
                return userInfoProvider.isLoggedIn();
            }
        }
        return false;
    }

    /**
     * Puts the numeric id before the key; e.g. id 42 and key "_draft" give "42_draft", and with no
     * session the prefix is "0".
     */
    public static String withUserId(String key) {
        return getUserId() + key;
    }

}
