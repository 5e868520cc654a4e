/*
 * Collects app, device and build facts from static helpers and packs them into an AppInfo2 through
 * createAppInfo. All version strings derive from the constant app version: getVersionCode pads it
 * into a digit string, getShortVersion strips zero padding and getFullVersion appends the bundle
 * version. Device identifiers and session data come from the application's device store, and RAM
 * size is read from /proc/meminfo.
 */
package com.dalveren.app.react.modules.app.appmanager;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.dalveren.addon.application.proto.AppInfo2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class AppInfoHelper extends ReactBaseModuleHelper {

  public static String getReactNativeVersion() {
    return ReactApplication.getInstance().getManifestVersion();
  }

  public static String getSdkVersion() {
    return String.valueOf(Build.VERSION.SDK_INT);
  }

  public static String getAppVersion() {
    // Anything after an "@" is dropped; this constant has none, so the whole string "2.82.21" is
    // returned.
    String[] strs = "2.82.21".split("@");
    return strs[0];
  }

  /**
   * Returns an empty string when any exception is thrown, such as a missing phone-state permission
   * or no telephony service.
   */
  private static String getImei() {
    String imei = "";
    try {
      TelephonyManager telephonyManager =
          (TelephonyManager)
              ShopeeApplication.get().getSystemService(Context.TELEPHONY_SERVICE); // 取出IMEI
      imei = telephonyManager.getDeviceId();
    } catch (Exception e) {
    }
    return imei;
  }

  public static String getDeviceUid() {
    return ShopeeApplication.get().getComponent().deviceStore().getDeviceUid();
  }

  public static String getNetworkName() {
    return DeviceUtils2.getInstance().getNetworkName();
  }

  public static String getUnknownValue() {
    return "";
  }

  public static String getSessionId() {
    return ShopeeApplication.get().getComponent().deviceStore().getSessionId();
  }

  public static String getEnvironment() {
    return "live";
  }

  public static long getTotalMemory() {
    String memInfoPath = "/proc/meminfo"; // 系统内存信息文件
    String firstLine;
    String[] arrayOfString;
    // Stays -1 when the file cannot be opened or read, so callers get -1 rather than an exception
    // for I/O failures.
    long initial_memory = -1;
    BufferedReader localBufferedReader = null;
    try {
      FileReader localFileReader = new FileReader(memInfoPath);
      localBufferedReader = new BufferedReader(localFileReader);

      firstLine = localBufferedReader.readLine(); // 读取meminfo第一行，系统总内存大小

      // A first line like "MemTotal:  3882312 kB" splits into ["MemTotal:", "3882312", "kB"], so
      // index 1 is the number.
      arrayOfString = firstLine.split("\\s+");

      initial_memory = Long.valueOf(arrayOfString[1]); // 获得系统总内存，单位是KB
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (null != localBufferedReader) {
        try {
          localBufferedReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return initial_memory;
  }

  public static String getDeviceUuid() {
    return ShopeeApplication.get().getComponent().deviceStore().getDeviceUuid();
  }

  public static String getDeviceIdHex() {
    return ShopeeApplication.get().getComponent().deviceStore().getDeviceIdHex();
  }

  /**
   * The first piece is kept as is and each later single-digit piece gets a leading zero, so
   * "2.8.1" becomes "20801" and "2.82.21" becomes "28221".
   */
  public static String padVersion(String version) {
    String[] versionPieces = version.split("\\.");
    StringBuilder paddedVersion = new StringBuilder();
    for (int i = 0; i < versionPieces.length; i++) {
      String piece = versionPieces[i];
      if (piece.length() < 2 && i > 0) {
        piece = "0" + piece;
      }
      paddedVersion.append(piece);
    }
    return paddedVersion.toString();
  }

  public static String getVersionCode() {
    return padVersion(getAppVersion());
  }

  public static String getShortVersion() {
    // Undoes two-digit padding written into the version, so "2.05.3" becomes "2.5.3"; "2.82.21"
    // has no ".0" and is unchanged.
    return getAppVersion().replace(".0", ".");
  }

  public static String getFullVersion() {
    // The result is the app version followed by the active bundle version, for example
    // "2.82.21.<bundle>" ("2.82.21." before any bundle manifest is stored).
    return getAppVersion() + "." + getReactNativeVersion();
  }

  /**
   * Each call reads every source afresh, including /proc/meminfo and the telephony service, so the
   * result reflects device state at call time.
   */
  public static AppInfo2 createAppInfo() {
    AppInfo2.Builder appInfo = new AppInfo2.Builder();
    appInfo.setAppVersion(getVersionCode());
    appInfo.setDeviceId(getDeviceUuid());
    appInfo.setDeviceFingerprint(getDeviceUid());
    appInfo.setEnvironment(getEnvironment());
    appInfo.setCountry("CO");
    appInfo.setLanguage(getSessionId());
    appInfo.setOsVersion(getSdkVersion());
    appInfo.setDeviceName(getNetworkName());
    appInfo.setCustomWebServer(getUnknownValue());
    appInfo.setBrand(Build.MANUFACTURER);
    appInfo.setModel(Build.MODEL);
    appInfo.setAppsFlyerDeviceId(
        AppsFlyerLib.getInstance().getAppsFlyerUID(ShopeeApplication.get()));
    appInfo.setInternalBuild(false);
    appInfo.setDeviceRamSize(getTotalMemory());
    appInfo.setClientName("SHOPEE");
    appInfo.setFirstLaunch(ShopeeApplication.get().getComponent().loginStore().isFirstLaunch());
    appInfo.setBcaxoWidgetDeviceId(getImei());
    return appInfo.build();
  }
}
