package com.dalveren.szconfigurationcenter.network.model;

/**
 * The push SDK's configuration: pushSdkExtend is a JSON object in text, which the parser
 * reads into the extend model.
 */
public class SSZPushSdkModel {
  private String pushSdkExtend;
  private transient SSZPushSdkExtendModel extendModel;

  public String getPushSdkExtend() {
    return pushSdkExtend;
  }

  public SSZPushSdkExtendModel getExtendModel() {
    return extendModel;
  }

  public void setPushSdkExtendModel(SSZPushSdkExtendModel extendModel) {
    this.extendModel = extendModel;
  }
}
