/*
 * Holds the environment code and the UploaderParameter that supplies server hosts; until init
 * runs, the URL getters return an empty string.
 */
package com.dalveren.sz.loguploader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class UrlConfig {
  private static int env;
  private static Context appContext;
  private static UploaderParameter uploaderParameter;

  public static void init(Context context, int nenv, UploaderParameter nuploaderParameter) {
    env = nenv;
    uploaderParameter = nuploaderParameter;
    appContext = context.getApplicationContext();
    loadEnvFromPrefs();
  }

  private static void loadEnvFromPrefs() {
    // Live (1) is never overridden; any other value is replaced by an int stored under key_env in
    // the key_env preferences file, if one exists. Example: init with 3 and a stored 2 gives UAT.
    if (env !=1) {
      SharedPreferences preferences = appContext.getSharedPreferences("key_env", Context.MODE_PRIVATE);
      env = preferences.getInt("key_env", env);
    }
  }

  public static boolean isLiveEnv() {
    return env == 1;
  }

  public static boolean isUatEnv() {
      return env == 2;
  }

  public static String getLogCollectorConfigUrl() {
    final String url;
    if (uploaderParameter != null) {
      url = uploaderParameter.getLogConfigHost();
    } else {
      url = "";
    }
    Log.d("URLConfig", "log collector config url = " + url);
    return url;
  }

  public static String getLogUploadConfigUrl() {
    final String url;
    if (uploaderParameter != null) {
      url = uploaderParameter.getUploadLogHost();
    } else {
      url = "";
    }
    Log.d("URLConfig", "log upload config url = " + url);
    return url;
  }

  /**
   * Unknown or null strings fall back to 3, the same as "test"; "staging" maps to 4, which neither
   * isLiveEnv nor isUatEnv accepts.
   */
  public static int parseEnv(String envStr) {
    int env;
    if ("test".equals(envStr)) {
      env = 3;
    } else if ("live".equals(envStr)) {
      env = 1;
    } else if ("uat".equals(envStr)) {
      env = 2;
    } else if ("staging".equals(envStr)) {
      env = 4;
    } else {
      env = 3;
    }
    return env;
  }


}
