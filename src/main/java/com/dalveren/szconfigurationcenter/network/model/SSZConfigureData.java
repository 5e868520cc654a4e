package com.dalveren.szconfigurationcenter.network.model;

/**
 * The configuration of each SDK scene, and how long it stays fresh (expireTime, milliseconds).
 */
public class SSZConfigureData {
  private SSZPushSdkModel pushSdk;
  private SSZConvertSdkModel convertSdk;
  private SSZPlaySdkModel playSdk;
  private SSZCommonModel common;
  private long expireTime;

  public SSZPushSdkModel getPushSdk() {
    return pushSdk;
  }

  public void setPushSdk(SSZPushSdkModel pushSdk) {
    this.pushSdk = pushSdk;
  }

  public SSZConvertSdkModel getConvertSdk() {
    return convertSdk;
  }

  public void setConvertSdk(SSZConvertSdkModel convertSdk) {
    this.convertSdk = convertSdk;
  }

  public SSZPlaySdkModel getPlaySdk() {
    return playSdk;
  }

  public void setPlaySdk(SSZPlaySdkModel playSdk) {
    this.playSdk = playSdk;
  }

  public SSZCommonModel getCommon() {
    return common;
  }

  public long getExpireTime() {
    return expireTime;
  }
}
