package com.dalveren.szconfigurationcenter.network.model;

/**
 * The common settings: data is a JSON object in text ("effect_res", "res_md5", ...).
 */
public class SSZCommonModel {
  private String data;

  public String getData() {
    return data;
  }
}
