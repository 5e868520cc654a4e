/*
 * Holds an in-memory session (uid, access and refresh tokens) obtained by exchanging config's
 * token through LoginRepository. checkLogin logs in lazily when no usable access token exists, but
 * skips the login and refresh endpoints. refreshToken prefers the stored refresh token and falls
 * back to login. The access token is handed out only while its uid matches config's current uid.
 */
package com.dalveren.shopeepay.login.strategy;

import android.text.TextUtils;

import com.dalveren.shopeepay.login.bean.LoginResponse;
import com.dalveren.shopeepay.login.bean.RefreshTokenResponse;
import com.dalveren.shopeepay.login.repository.LoginRepository;
import com.dalveren.shopeepay.login.repository.LoginRepositoryImpl;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;
import com.dalveren.shopeepaysdk.common.util.DebugLogger;
import com.ixbevo.network.gateway.api.Response2;

public class SpLoginStrategy implements LoginStrategy {

  private static final String TAG = "SPLoginStrategy";

  private LoginRepository repository;

  /**
   * Empty strings, not null, mean no session; isCurrentUser calls uid.equals, so uid must stay
   * non-null.
   */
  private String uid = "";
  private String accessToken = "";
  private String refreshToken = "";

  private IShopeePayConfig config;
  // login endpoints that must not trigger a login themselves
  private String[] apiPaths = new String[]{"/user/v1/spw/login", "/user/v1/spw/token/refresh"};

  public SpLoginStrategy(IShopeePayConfig config) {
    this.config = config;
    repository = new LoginRepositoryImpl(config);
  }

  private void clearTokens() {
    accessToken = "";
    refreshToken = "";
    uid = "";
  }

  private boolean isApiPath(String path) {
    for (String api : apiPaths) {
      if (api.equals(path)) {
        return true;
      }
    }
    return false;
  }

  private boolean hasRefreshToken() {
    return !TextUtils.isEmpty(refreshToken);
  }

  private boolean isCurrentUser() {
    // Example: after login stores uid "a", if config now reports "b", getAccessToken returns ""
    // and the next checkLogin logs in again.
    return uid.equals(config.getUid());
  }

  private void onLoginFailed() {
    DebugLogger.verbose(TAG, "login onLoginFailed. ");
    clearTokens();
  }

  private void onLoginSuccess(LoginResponse response, String uid) {
    DebugLogger.verbose(TAG, "login onLoginSuccess. ");
    this.uid = uid;
    saveLoginTokens(response);
  }

  private void onRefreshSuccess(RefreshTokenResponse response) {
    DebugLogger.verbose(TAG, "login onRefreshSuccess. ");
    // A refresh replaces only the access token; the refresh token and uid keep their login values.
    accessToken = response.getAccessToken();
    response.getAccessTokenExpiresAt();
  }

  private void saveLoginTokens(LoginResponse response) {
    accessToken = response.getAccessToken();
    refreshToken = response.getRefreshToken();
    response.getAccessTokenExpireAt();
  }

  @Override
  public StrategyResult checkLogin(String apiPath) {
    if (isApiPath(apiPath)) {
      return StrategyResult.empty();
    }
    // Going through getAccessToken means a user switch also counts as logged out.
    if (TextUtils.isEmpty(getAccessToken())) {
      return login();
    } else {
      return StrategyResult.empty();
    }
  }

  @Override
  public StrategyResult login() {
    DebugLogger.verbose(TAG, "loginSync");
    String token = config.getToken();
    Response2<LoginResponse> response = repository.login(token);
    // Both gateway success and business code 0 are needed. Anything else clears the session and
    // returns the response's code and message, while success stores the tokens under config's
    // current uid.
    if (response.isSuccess() && response.getCode() == 0) {
      onLoginSuccess(response.getData(), config.getUid());
      return StrategyResult.empty();
    } else {
      onLoginFailed();
      return StrategyResult.create(response.getCode(), response.getMessage());
    }
  }

  @Override
  public String getAccessToken() {
    if (!isCurrentUser()) {
      return "";
    }
    return accessToken;
  }

  @Override
  public StrategyResult refreshToken() {
    DebugLogger.verbose(TAG, "refreshTokenSync");
    // With no refresh token, or a failed refresh, it falls through to a full login.
    if (hasRefreshToken()) {
      Response2<RefreshTokenResponse> response = repository.refreshToken(refreshToken);
      if (response.isSuccess() && response.getCode() == 0) {
        onRefreshSuccess(response.getData());
        return StrategyResult.empty();
      }
    }
    return login();
  }


}
