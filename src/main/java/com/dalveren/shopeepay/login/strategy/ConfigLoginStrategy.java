/*
 * Leaves token handling to the host config: getAccessToken reads config's token on each call,
 * refreshToken asks config to refresh, and login and checkLogin only return an empty result.
 */
package com.dalveren.shopeepay.login.strategy;

import com.dalveren.shopeepaysdk.common.IShopeePayConfig;

public class ConfigLoginStrategy implements LoginStrategy {

  private IShopeePayConfig config;

  public ConfigLoginStrategy(IShopeePayConfig config) {
    this.config = config;
  }

  @Override
  public StrategyResult login() {
    return StrategyResult.empty();
  }

  @Override
  public StrategyResult refreshToken() {
    config.refreshToken();
    return StrategyResult.empty();
  }

  @Override
  public String getAccessToken() {
    return config.getToken();
  }

  @Override
  public StrategyResult checkLogin(String apiPath) {
    return StrategyResult.empty();
  }
}
