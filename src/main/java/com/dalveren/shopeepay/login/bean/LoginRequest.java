/*
 * Gson body for login: the device description is nested under device_info and the token goes under
 * shopee_token.
 */
package com.dalveren.shopeepay.login.bean;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

  @SerializedName("device_info")
  private DeviceInfo deviceInfo;
  @SerializedName("shopee_token")
  private String shopeeToken;

  public DeviceInfo getDeviceInfo() {
    return deviceInfo;
  }

  public String getShopeeToken() {
    return shopeeToken;
  }

  public void setDeviceInfo(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public void setShopeeToken(String shopeeToken) {
    this.shopeeToken = shopeeToken;
  }
}
