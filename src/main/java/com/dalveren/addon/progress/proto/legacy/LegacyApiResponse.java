/*
 * A response body in an older shape, with fields set by Gson through the no-argument constructor
 * or copied across from a Builder.
 */
package com.dalveren.addon.progress.proto.legacy;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

/**
 * Legacy response carrying error, error message, data and status fields.
 */
public class LegacyApiResponse extends JsonUtils {

  @SerializedName("error")
  protected int error;

  @SerializedName("errorMessage")
  protected String errorMessage;

  @SerializedName("data")
  protected Object data;

  /**
   * Boxed so that an unset status stays null instead of 0, and Gson leaves null fields out of the
   * JSON by default.
   */
  @SerializedName("status")
  private Integer status;

  public LegacyApiResponse() {
  }

  private LegacyApiResponse(Builder builder) {
    error = builder.error;
    errorMessage = builder.errorMessage;
    data = builder.data;
    status = builder.status;
  }

  /**
   * The success form has status 1 and error 0; errorMessage and data stay null because this
   * builder has no setters for them.
   */
  public static LegacyApiResponse ok() {
    return new Builder().setStatus(1).setError(0).build();
  }

  public static final class Builder {

    private int error;
    private String errorMessage;
    private Object data;
    private Integer status;

    public LegacyApiResponse build() {
      return new LegacyApiResponse(this);
    }

    public Builder setError(int error) {
      this.error = error;
      return this;
    }

    public Builder setStatus(int status) {
      this.status = status;
      return this;
    }
  }
}
