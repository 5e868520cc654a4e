package com.dalveren.szconfigurationcenter.network;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.UserSession;
import com.dalveren.sz.country.CountryUrlConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * What the configuration center and the media upload requests need from the host: the signed-in
 * user and device, the server address, and the cached config file.
 */
public class CommonUtilsApi {
  private static final String TAG = "CommonUtilsApi";
  /** Setting that points the SDK config server elsewhere (a base URL ending with a slash). */
  public static final String BASE_URL_PROPERTY = "sz.config.base.url";
  /** The SDK kinds these requests can handle, as the media endpoint requests list them. */
  private static final String SUPPORT_SDK = "0,1,2";

  /** Id of the signed-in user, 0 without a session or when the id is not a number. */
  public static long getUserId() {
    SdkModules modules = ShopeeSdk.getModules();
    if (modules == null || modules.getUserInfo() == null) {
      return 0;
    }
    UserSession session = modules.getUserInfo().getUserSession();
    if (session == null || TextUtils.isEmpty(session.getUserId())) {
      return 0;
    }
    try {
      return Long.parseLong(session.getUserId().trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public static String getDeviceId() {
    AppConfig config = getAppConfig();
    return config == null || config.getDeviceId() == null ? "" : config.getDeviceId();
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getDeviceModel() {
    return Build.MODEL;
  }

  public static String getSupportSdk() {
    return SUPPORT_SDK;
  }

  /** The media API server of the app's country, unless the setting names another one. */
  public static String getBaseUrl() {
    String url = System.getProperty(BASE_URL_PROPERTY);
    if (TextUtils.isEmpty(url)) {
      url = CountryUrlConfig.getUrl("api.mms");
    }
    return url.endsWith("/") ? url : url + "/";
  }

  /** The file's text, or null when it cannot be read. */
  public static String readFile(String path) {
    File file = new File(path);
    if (!file.isFile()) {
      return null;
    }
    try {
      return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      Log.e(TAG, "read " + path + " failed: " + e);
      return null;
    }
  }

  public static boolean writeFile(String path, String content) {
    File file = new File(path);
    File parent = file.getParentFile();
    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
      return false;
    }
    try {
      Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
      return true;
    } catch (IOException e) {
      Log.e(TAG, "write " + path + " failed: " + e);
      return false;
    }
  }

  private static AppConfig getAppConfig() {
    SdkModules modules = ShopeeSdk.getModules();
    if (modules == null || modules.getApplication() == null) {
      return null;
    }
    return modules.getApplication().getAppConfig();
  }
}
