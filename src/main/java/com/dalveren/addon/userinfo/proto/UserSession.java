/*
 * Immutable session snapshot of token, user id, shop id and username. It is built only through
 * Builder and read through the getters.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public class UserSession extends JsonUtils {

  public String getShopId() {
    return shopId;
  }

  public String getShopeeToken() {
    return shopeeToken;
  }

  public String getUserId() {
    return userId;
  }

  public String getUsername() {
    return username;
  }

  /**
   * These JSON keys match the corresponding AccountInfo fields, so the four shared values
   * serialize under the same names in both classes.
   */
  @SerializedName("shopee_token")
  private final String shopeeToken;

  @SerializedName("userid")
  private final String userId;

  @SerializedName("shopid")
  private final String shopId;

  @SerializedName("username")
  private final String username;

  /**
   * Copies the builder's values at build time, and any left unset stay null.
   */
  private UserSession(Builder builder) {
    this.shopeeToken = builder.shopeeToken;
    this.userId = builder.userId;
    this.shopId = builder.shopId;
    this.username = builder.username;
  }

  /**
   * Setters can be chained and called in any order. Each build returns a new UserSession with the
   * values set so far.
   */
  public static final class Builder {

    private String shopeeToken;

    private String userId;

    private String shopId;

    private String username;

    public Builder() {
    }

    public UserSession build() {
      return new UserSession(this);
    }

    public Builder setShopId(String shopId) {
      this.shopId = shopId;
      return this;
    }

    public Builder setShopeeToken(String shopeeToken) {
      this.shopeeToken = shopeeToken;
      return this;
    }

    public Builder setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder setUsername(String username) {
      this.username = username;
      return this;
    }
  }

}
