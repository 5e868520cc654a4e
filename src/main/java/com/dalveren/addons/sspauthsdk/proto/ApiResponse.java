/*
 * Builds the error/data/errorMessage response through three static factories; the constructor is
 * private, so every instance comes from fromCode, failure or success, and both error factories
 * fill data with JsonUtil.DEFAULT_DATA.
 */
package com.dalveren.addons.sspauthsdk.proto;

import com.dalveren.addon.common.JsonUtil;
import com.dalveren.addon.common.JsonUtils;

public class ApiResponse extends JsonUtils {
  private static final String defaultData = JsonUtil.DEFAULT_DATA;

  @com.google.gson.annotations.SerializedName("error")
  private final int error;

  @com.google.gson.annotations.SerializedName("data")
  private final Object data;

  @com.google.gson.annotations.SerializedName("errorMessage")
  private final String errorMessage;

  private ApiResponse(int error, Object data, String errorMessage) {
    this.error = error;
    this.data = data;
    this.errorMessage = errorMessage;
  }

  public static <T extends JsonUtils> ApiResponse fromCode(int code, String errorMsg) {
    return new ApiResponse(code, defaultData, errorMsg);
  }

  public static <T extends JsonUtils> ApiResponse failure(String errorMsg) {
    // The fixed code 1 marks a generic failure, while success uses 0.
    return new ApiResponse(1, defaultData, errorMsg);
  }

  public static ApiResponse success(Object data) {
    return new ApiResponse(0, data, "");
  }
}
