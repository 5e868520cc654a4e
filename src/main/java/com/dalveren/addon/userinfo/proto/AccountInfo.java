/*
 * Immutable account record serialized under the keys userid, accountType, username, shopee_token
 * and shopid. The private constructor means instances come only from Builder.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public class AccountInfo extends JsonUtils {

  @SerializedName("userid")
  private final String userId;

  /**
   * This is a primitive int, so an account type never set on the builder is stored as 0, never
   * null.
   */
  @SerializedName("accountType")
  private final int accountType;

  @SerializedName("username")
  private final String username;

  @SerializedName("shopee_token")
  private final String shopeeToken;

  @SerializedName("shopid")
  private final String shopId;

  /**
   * Copies the builder's values at build time, so later builder changes do not alter this
   * instance.
   */
  private AccountInfo(Builder builder) {
    this.userId = builder.userId;
    this.accountType = builder.accountType;
    this.username = builder.username;
    this.shopeeToken = builder.shopeeToken;
    this.shopId = builder.shopId;
  }

  /**
   * Fields start as null, with accountType at 0, and may be set in any order. Each build call
   * makes a new AccountInfo from the values set so far.
   */
  public static final class Builder {

    private String userId;
    private int accountType;
    private String username;
    private String shopeeToken;
    private String shopId;

    public Builder() {
    }

    public Builder setAccountType(int accountType) {
      this.accountType = accountType;
      return this;
    }

    public AccountInfo build() {
      return new AccountInfo(this);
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
