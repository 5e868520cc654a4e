package com.dalveren.szconfigurationcenter.network.model;

/**
 * The answer of sdkapi/v1/sdk_config: {"code": 0, "data": {...}}.
 */
public class SSZConfigureCenterModel {
  private int code;
  private SSZConfigureData data;

  public int getCode() {
    return code;
  }

  public SSZConfigureData getData() {
    return data;
  }
}
