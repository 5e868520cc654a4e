/*
 * Builds the endpoints the network monitor uses from the app's country and environment: a
 * per-country configuration file URL, and a base URL read from country configuration. The base URL
 * is resolved once, during class initialization. Because that step dereferences the SDK modules
 * without a null check, the modules must be ready before any member of this class is first used.
 */
package com.dalveren.sz.networkmonitor.util;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.country.CountryConfig;
import com.dalveren.sz.networkmonitor.data.DetectState;

public class NetworkUrls {
  /**
   * Evaluated during class initialization, so later changes to the country or to detect state are
   * not reflected here.
   */
  public static final String baseUrl = resolveBaseUrl();

  public static String getCountryCode() {
    return ShopeeSdk.getModules().getApplication().getAppInfo().getCountry();
  }

  /**
   * Lower-cases ten known country codes and falls back to id for anything else, including null.
   * For example, BR gives br and US gives id.
   */
  public static String getLanguageCode() {
    String langCode = getCountryCode();
    if ("SG".equals(langCode)) {
      langCode = "sg";
    } else if ("ID".equals(langCode)) {
      langCode = "id";
    } else if ("MY".equals(langCode)) {
      langCode = "my";
    } else if ("TW".equals(langCode)) {
      langCode = "tw";
    } else if ("TH".equals(langCode)) {
      langCode = "th";
    } else if ("VN".equals(langCode)) {
      langCode = "vn";
    } else if ("PH".equals(langCode)) {
      langCode = "ph";
    } else if ("BR".equals(langCode)) {
      langCode = "br";
    } else if ("IR".equals(langCode)) {
      langCode = "ir";
    } else if ("MM".equals(langCode)) {
      langCode = "mm";
    } else {
      langCode = "id";
    }
    return langCode;
  }

  public static String getConfigUrl() {
    String env = ShopeeSdk.getModules().getApplication().getAppInfo().getEnvironment();
    String langCode = getLanguageCode();
    String url;
    // Only live selects the production file and uat gets its own file. Test or any other value,
    // including null, uses the test file.
    if ("test".equals(env)) {
      url =
          "https://config.example/app/app-feed-live-"
              + langCode
              + "/biz/config/network_monitor_config_test.json";
    } else if ("uat".equals(env)) {
      url =
          "https://config.example/app/app-feed-live-"
              + langCode
              + "/biz/config/network_monitor_config_uat.json";
    } else if ("live".equals(env)) {
      url =
          "https://config.example/app/app-feed-live-"
              + langCode
              + "/biz/config/network_monitor_config.json";
    } else {
      url =
          "https://config.example/app/app-feed-live-"
              + langCode
              + "/biz/config/network_monitor_config_test.json";
    }
    return url;
  }

  public static String resolveBaseUrl() {
    String result = "";
    String orgCountryCode = getCountryCode();
    String orgEnv = ShopeeSdk.getModules().getApplication().getAppInfo().getEnvironment();

    // When detection mode is on, the logged country and environment are forced to SG and test. The
    // returned value comes from the endpoint.mms entry either way.
    String countryCode = DetectState.enabled ? "SG" : orgCountryCode;
    String env = DetectState.enabled ? "test" : orgEnv;

    result = CountryConfig.getValue("endpoint.mms");

    NetworkMonitorLog.logInfo(
        "NetworkCountryApi",
        "getAppBaseUrl " + countryCode + "," + env + "," + result);
    return result;
  }
}
