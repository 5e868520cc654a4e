package com.dalveren.szconfigurationcenter.network.model;

/**
 * The convert SDK's configuration: convertSdkExtend is a JSON object in text, which the parser
 * reads into the extend model.
 */
public class SSZConvertSdkModel {
  private String convertSdkExtend;
  private transient SSZConvertSdkExtendModel extendModel;

  public String getConvertSdkExtend() {
    return convertSdkExtend;
  }

  public SSZConvertSdkExtendModel getExtendModel() {
    return extendModel;
  }

  public void setConvertSdkExtendModel(SSZConvertSdkExtendModel extendModel) {
    this.extendModel = extendModel;
  }
}
