/*
 * Reads app config and the logged-in user's session from the SDK modules, checking each step for
 * null so callers get defaults instead of exceptions. Country, environment and language come from
 * AppConfig through getAppInfo, and user lookups go through getUserSession. isPhilippines builds
 * on getCountryCode and is used by DateTimeUtil to choose its date pattern.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.text.TextUtils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;

public class SessionUtil {

  /**
   * Public and mutable, so changing them alters the fallbacks below.
   */
  public static String defaultCountry = "ID";
  public static String defaultLanguage = "id";

  /**
   * Returns null when the SDK modules or the application module are missing, which each caller
   * turns into a default.
   */
  private static AppConfig getAppInfo() {
    SdkModules sdkModules = ShopeeSdk.getModules();
    if (sdkModules == null) {
      return null;
    }
    ApplicationModule applicationModule = sdkModules.getApplication();
    if (applicationModule == null) {
      return null;
    }
    return applicationModule.getAppConfig();
  }

  public static String getCountryCode() {
    AppConfig appInfo = getAppInfo();
    // The code is read from getAppKey; a missing config or an empty key gives defaultCountry.
    String countryCode = appInfo == null ? defaultCountry : appInfo.getAppKey();
    return TextUtils.isEmpty(countryCode) ? defaultCountry : countryCode;
  }

  public static String getEnvironment() {
    AppConfig appInfo = getAppInfo();
    // Read from getAppName; a missing config or an empty name gives "live".
    String env = appInfo == null ? "live" : appInfo.getAppName();
    return !TextUtils.isEmpty(env) ? env : "live";
  }

  public static boolean isChinese() {
    AppConfig appInfo = getAppInfo();
    // Compared ignoring case, so "zh-hant" also matches; with no channel the default "id" matches
    // neither value, giving false.
    String language = appInfo != null && appInfo.getChannel() != null ? appInfo.getChannel() : defaultLanguage;
    return "zh-Hant".equalsIgnoreCase(language) || "zh-Hans".equalsIgnoreCase(language);
  }

  public static boolean isTraditionalChinese() {
    AppConfig appInfo = getAppInfo();
    String language = appInfo != null && appInfo.getChannel() != null ? appInfo.getChannel() : defaultLanguage;
    return "zh-Hant".equalsIgnoreCase(language);
  }

  public static boolean isPhilippines() {
    return TextUtils.equals(getCountryCode(), "PH");
  }

  public static UserSession getUserSession() {
    SdkModules sdkModules = ShopeeSdk.getModules();
    if (sdkModules == null) {
      return null;
    }
    UserInfoProvider userInfoProvider = sdkModules.getUserInfo();
    if (userInfoProvider == null) {
      return null;
    }
    return userInfoProvider.getUserSession();
  }

  public static String getUserName() {
    UserSession session = getUserSession();
    // Returns the session's getUserId value, or "" when there is no session.
    return session == null ? "" : session.getUserId();
  }

  public static int getUserId() {
    UserSession session = getUserSession();
    // Returns the session's getRoleId value, or 0 when there is no session.
    return session == null ? 0 : session.getRoleId();
  }
}
