/*
 * Builds the semicolon-separated client-info header value from the application config and the
 * current network type, URL-encoding the version and language parts. urlEncode logs and returns an
 * empty string for null or empty input and for any failure.
 */
package com.dalveren.sz.mediasdk.network;

import android.os.Build;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.sztrackingkit.util.TrackingDeviceUtil;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ClientInfoUtils {

  /**
   * Read once when the class loads; if it is null, every config-derived field in the header stays
   * empty.
   */
  private static AppConfig appInfo = ShopeeSdk.getModules().getApplication().getAppConfig();

  public static String buildClientInfo() {
    String deviceId = "";
    String deviceName = "";
    String loginCountry = "";
    String appId = "";
    if (appInfo != null) {
      deviceId = urlEncode(appInfo.getAppVersion());
      deviceName = urlEncode(appInfo.getLanguage());
      loginCountry = appInfo.getRegion();
      appId = appInfo.getAppId();
    }
    StringBuilder clientInfo = new StringBuilder();
    // Result shape: device_id=<encoded app version>;device_model=<encoded
    // language>;os=0;os_version=<region>;client_version=<app id>;network=<type>;platform=1, with
    // region and app id appended unencoded.
    clientInfo.append("device_id=").append(deviceId)
        .append(";device_model=").append(deviceName)
        .append(";os=0")
        .append(";os_version=").append(loginCountry)
        .append(";client_version=").append(appId)
        .append(";network=").append(
            TrackingDeviceUtil.getNetworkType(MediaSDKSupportLibrary.get().mContext))
        .append(";platform=").append(1);
    return clientInfo.toString();
  }

  public static String urlEncode(String string) {
    if (string == null || string.equals("")) {
      MediaLog.e("SZMediaSDKUAInterceptor toURLEncoded error:" + string);
      return "";
    }

    try {
      String newStr;
      int code = Build.VERSION.SDK_INT;
      // StandardCharsets exists on Android from API 19; both branches decode the string's
      // default-charset bytes as UTF-8 before percent-encoding.
      if (code >= 19) {
        newStr = new String(string.getBytes(), StandardCharsets.UTF_8);
      } else {
        newStr = new String((string.getBytes()), Charset.forName("UTF-8"));
      }

      return URLEncoder.encode(newStr, "UTF-8");
    } catch (Exception e) {
      MediaLog.e(e, "SZMediaSDKUAInterceptor urlEncode error:" + string);
      return "";
    }
  }
}
