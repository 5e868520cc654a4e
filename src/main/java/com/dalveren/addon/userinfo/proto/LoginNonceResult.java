/*
 * Outcome of a login nonce request: an error code, the nonce and an error message, serialized
 * under error, nonce and error_message.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public final class LoginNonceResult extends JsonUtils {

  /**
   * This is a boxed Integer, so the code can be null, and callers that unbox it must check for
   * null first.
   */
  @SerializedName("error")
  private final Integer error;
  @SerializedName("nonce")
  private final String nonce;
  @SerializedName("error_message")
  private final String errorMessage;

  public LoginNonceResult(Integer error, String nonce, String errorMessage) {
    this.error = error;
    this.nonce = nonce;
    this.errorMessage = errorMessage;
  }

  public final Integer getError() {
    return error;
  }

  public final String getErrorMessage() {
    return errorMessage;
  }

  public final String getNonce() {
    return nonce;
  }
}
