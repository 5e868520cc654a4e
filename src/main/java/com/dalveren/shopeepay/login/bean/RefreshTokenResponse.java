/*
 * Gson bean for the refresh reply, carrying a new access token and its expiry.
 */
package com.dalveren.shopeepay.login.bean;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse {

  @SerializedName("access_token")
  private String mAccessToken;
  /**
   * Read from access_token_expires_at, a different key from the access_token_expire_at that
   * LoginResponse uses.
   */
  @SerializedName("access_token_expires_at")
  private long mAccessTokenExpiresAt;

  /**
   * Returns null when the reply has no access_token, unlike LoginResponse.getAccessToken.
   */
  public String getAccessToken() {
    return mAccessToken;
  }

  public long getAccessTokenExpiresAt() {
    return mAccessTokenExpiresAt;
  }

  public void setAccessToken(String accessToken) {
    mAccessToken = accessToken;
  }

  public void setAccessTokenExpiresAt(long accessTokenExpiresAt) {
    mAccessTokenExpiresAt = accessTokenExpiresAt;
  }
}
