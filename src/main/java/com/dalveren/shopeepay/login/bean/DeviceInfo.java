/*
 * Gson bean describing the device, nested in both LoginRequest and RefreshTokenRequest; each field
 * is written and read under its @SerializedName JSON key, and the getters and setters only store
 * and return values.
 */
package com.dalveren.shopeepay.login.bean;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

  /**
   * Value for Android in deviceOs; nothing in this class assigns it, so a caller has to pass it to
   * setDeviceOs.
   */
  public static final long DEVICE_OS_ANDROID = 2;

  /**
   * Serialized as black_box; Gson leaves out fields that are null by default, so an unset value
   * does not appear in the JSON.
   */
  @SerializedName("black_box")
  private String blackBox;
  @SerializedName("device_id")
  private String deviceId;
  @SerializedName("device_model")
  private String deviceModel;
  /**
   * A primitive long, so when Gson reads JSON without device_os the field stays 0 rather than
   * null.
   */
  @SerializedName("device_os")
  private long deviceOs;
  @SerializedName("os_version")
  private String osVersion;
  @SerializedName("rn_version")
  private String rnVersion;
  @SerializedName("sdk_version")
  private String sdkVersion;
  @SerializedName("shopee_version")
  private String shopeeVersion;

  public String getBlackBox() {
    return blackBox;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDeviceModel() {
    return deviceModel;
  }

  public long getDeviceOs() {
    return deviceOs;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public String getRnVersion() {
    return rnVersion;
  }

  public String getSdkVersion() {
    return sdkVersion;
  }

  public String getShopeeVersion() {
    return shopeeVersion;
  }

  public void setBlackBox(String blackBox) {
    this.blackBox = blackBox;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public void setDeviceOs(long deviceOs) {
    this.deviceOs = deviceOs;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public void setRnVersion(String rnVersion) {
    this.rnVersion = rnVersion;
  }

  public void setSdkVersion(String sdkVersion) {
    this.sdkVersion = sdkVersion;
  }

  public void setShopeeVersion(String shopeeVersion) {
    this.shopeeVersion = shopeeVersion;
  }
}
