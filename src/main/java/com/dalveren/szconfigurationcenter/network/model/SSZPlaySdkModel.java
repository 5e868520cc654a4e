package com.dalveren.szconfigurationcenter.network.model;

/**
 * The play SDK's configuration: playSdkExtend is a JSON object in text, which the parser
 * reads into the extend model.
 */
public class SSZPlaySdkModel {
  private String playSdkExtend;
  private transient SSZPlaySdkExtendModel extendModel;

  public String getPlaySdkExtend() {
    return playSdkExtend;
  }

  public SSZPlaySdkExtendModel getExtendModel() {
    return extendModel;
  }

  public void setPlaySdkExtendModel(SSZPlaySdkExtendModel extendModel) {
    this.extendModel = extendModel;
  }
}
