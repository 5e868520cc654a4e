/*
 * Values a host supplies to the SDK: environment, host app, region, language, app version, and
 * device, user and token data.
 */
package com.dalveren.shopeepaysdk.common;

public interface IShopeePayConfig {
    int getEnvironment();
    int getHostApp();
    int getRegion();
    String getLanguage();
    String getAppVersion();
    String getDeviceId();
    String getUid();
    String getToken();
    String refreshToken();
    String getBlackBox();
    String getDeviceFingerprint();
}
