/*
 * Reads version strings from two sources: the versionName in the installed package info, and the
 * "version" key of a JSON asset bundled with the app. Both public methods return an empty string
 * when their source can't be read, logging a warning instead of throwing.
 */
package com.dalveren.sszrtc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionUtils {
  private static final String TAG = "VersionUtils";

  public static String getAppVersion(Context context) {
    String appVersion = "";
    try {
      final String packageName = context.getPackageName();
      final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
      appVersion = packageInfo.versionName;
      LogUtils2.debug(TAG, "getAppVersion, version: " + appVersion);
    } catch (PackageManager.NameNotFoundException e) {
      LogUtils2.warn(TAG, "getAppVersion", e);
    }
    return appVersion;
  }

  public static String getVersionFromJson(Context context) {
    final JSONObject version = readVersionJson(context);
    if (version != null) {
      // optString gives an empty string when the key is absent.
      return version.optString("version");
    }
    return "";
  }

  private static final Charset UTF8 = Charset.forName("UTF-8");

  private static JSONObject readVersionJson(Context context) {
    try {
      final InputStream inputStream = context.getAssets().open("com.dalveren.sz.sszrtc-no-so.json");
      // The whole asset is read into memory as UTF-8 text before parsing. An I/O or parse error
      // makes the method return null.
      final String json = org.apache.commons.io.IOUtils.toString(inputStream, UTF8);
      org.apache.commons.io.IOUtils.closeQuietly(inputStream);
      return new JSONObject(json);
    } catch (IOException | JSONException e) {
      LogUtils2.warn(TAG, "getVersionJson", e);
    }
    return null;
  }
}
