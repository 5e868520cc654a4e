/*
 * Bridge reply for toast requests, serialized as the integers status and error.
 */
package com.dalveren.addon.toast.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public class ToastResult extends JsonUtils {

  @SerializedName("status")
  private final int status;

  @SerializedName("error")
  private final int error;

  private ToastResult(int status, int error) {
    this.status = status;
    this.error = error;
  }

  /**
   * Failure is status 0 with error 1, and success is the reverse, 1 and 0, so callers can test
   * either field.
   */
  public static ToastResult failure() {
    return new ToastResult(0, 1);
  }

  public static ToastResult success() {
    return new ToastResult(1, 0);
  }

}
