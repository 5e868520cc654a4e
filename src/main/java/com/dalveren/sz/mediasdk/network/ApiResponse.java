/*
 * Gson-mapped response envelope of code, data and msg; callers read only data.
 */
package com.dalveren.sz.mediasdk.network;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

  @SerializedName("code")
  private int code;

  @SerializedName("data")
  private T data;

  @SerializedName("msg")
  private String msg;

  public T getData() {
    return data;
  }
}
