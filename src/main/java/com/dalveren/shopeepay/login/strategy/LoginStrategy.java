/*
 * Contract for a login backend: login, token refresh, access-token lookup and per-path login
 * check.
 */
package com.dalveren.shopeepay.login.strategy;

public interface LoginStrategy {

  StrategyResult login();

  StrategyResult refreshToken();

  String getAccessToken();

  StrategyResult checkLogin(String apiPath);
}
