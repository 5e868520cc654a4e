/*
 * Holds a toast's message and icon type. Gson fills it from the JSON keys message and iconType,
 * while code builds it with the Builder.
 */
package com.dalveren.addon.toast.proto;

import com.google.gson.annotations.SerializedName;

public class ToastPayload {

  @SerializedName("message")
  private String message;

  @SerializedName("iconType")
  private String iconType;

  public String getIconType() {
    return iconType;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Gson can use this no-argument constructor when parsing, and fields for absent keys stay null.
   */
  public ToastPayload() {
  }

  private ToastPayload(Builder builder) {
    this.message = builder.message;
    this.iconType = builder.iconType;
  }

  /**
   * Unset fields stay null in the built payload, and each setter returns the builder so calls can
   * be chained.
   */
  public static final class Builder {

    private String message;
    private String iconType;

    public Builder() {
    }

    public ToastPayload build() {
      return new ToastPayload(this);
    }

    public Builder setIconType(String iconType) {
      this.iconType = iconType;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }
  }

}
