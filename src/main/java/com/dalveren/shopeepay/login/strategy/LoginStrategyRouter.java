/*
 * Chooses one LoginStrategy once, from the config's host app value, and forwards each call to it
 * unchanged.
 */
package com.dalveren.shopeepay.login.strategy;

import com.dalveren.shopeepaysdk.common.IShopeePayConfig;

public class LoginStrategyRouter {

  private LoginStrategy strategy;

  public LoginStrategyRouter(IShopeePayConfig config) {
    if (config.getHostApp() == 1) {
      strategy = new SpLoginStrategy(config);
    } else if (config.getHostApp() == 2) {
      strategy = new ConfigLoginStrategy(config);
    } else {
      // Any other host app value fails construction, so a built router always holds a strategy.
      throw new RuntimeException("current not support");
    }
  }

  public StrategyResult login() {
    return strategy.login();
  }

  public String getAccessToken() {
    return strategy.getAccessToken();
  }

  public StrategyResult checkLogin(String apiPath) {
    return strategy.checkLogin(apiPath);
  }

  public StrategyResult refreshToken() {
    return strategy.refreshToken();
  }
}
