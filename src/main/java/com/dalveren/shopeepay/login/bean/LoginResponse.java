/*
 * Gson bean for the login reply, carrying the access and refresh tokens, the access-token expiry
 * and the user id.
 */
package com.dalveren.shopeepay.login.bean;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

  @SerializedName("access_token")
  private String accessToken;
  /**
   * A primitive long, so a reply without access_token_expire_at leaves it at 0.
   */
  @SerializedName("access_token_expire_at")
  private long accessTokenExpireAt;
  @SerializedName("refresh_token")
  private String refreshToken;
  @SerializedName("uid")
  private long uid;

  /**
   * Turns null into an empty string, so a reply that has no access_token still gives callers a
   * non-null String without a null check.
   */
  public String getAccessToken() {
    return accessToken == null ? "" : accessToken;
  }

  public long getAccessTokenExpireAt() {
    return accessTokenExpireAt;
  }

  /**
   * Follows the same null-to-empty rule as getAccessToken.
   */
  public String getRefreshToken() {
    return refreshToken == null ? "" : refreshToken;
  }

  public long getUid() {
    return uid;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setAccessTokenExpireAt(long accessTokenExpireAt) {
    this.accessTokenExpireAt = accessTokenExpireAt;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  /**
   * Prints the raw fields, so an unset token shows as null here even though its getter returns an
   * empty string.
   */
  @Override
  public String toString() {
    return "LoginResponse{" +
        "accessToken='" + accessToken + '\'' +
        ", accessTokenExpireAt=" + accessTokenExpireAt +
        ", refreshToken='" + refreshToken + '\'' +
        ", uid=" + uid +
        '}';
  }
}
