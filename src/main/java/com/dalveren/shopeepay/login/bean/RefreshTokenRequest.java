/*
 * Gson body for refreshing a session: device info goes under device_info and the refresh token
 * under refresh_token.
 */
package com.dalveren.shopeepay.login.bean;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenRequest {

  @SerializedName("device_info")
  private DeviceInfo deviceInfo;
  @SerializedName("refresh_token")
  private String refreshToken;

  public DeviceInfo getDeviceInfo() {
    return deviceInfo;
  }

  /**
   * Returns null as it is when unset, unlike LoginResponse's token getters.
   */
  public String getRefreshToken() {
    return refreshToken;
  }

  public void setDeviceInfo(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }
}
