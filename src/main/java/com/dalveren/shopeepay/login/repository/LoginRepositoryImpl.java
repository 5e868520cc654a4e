/*
 * Builds POST requests for the login and token-refresh endpoints, each carrying device info
 * derived from the stored config. It sends them through the ApiGatewayManager singleton and
 * returns the gateway's typed response as is.
 */
package com.dalveren.shopeepay.login.repository;

import com.dalveren.shopeepay.login.bean.LoginRequest;
import com.dalveren.shopeepay.login.bean.LoginResponse;
import com.dalveren.shopeepay.login.bean.RefreshTokenRequest;
import com.dalveren.shopeepay.login.bean.RefreshTokenResponse;
import com.dalveren.shopeepay.login.util.DeviceInfoUtils;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;
import com.dalveren.shopeepaysdk.common.util.ApiGatewayManager;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;

public class LoginRepositoryImpl implements LoginRepository {

  private IShopeePayConfig config;

  public LoginRepositoryImpl(IShopeePayConfig config) {
    this.config = config;
  }

  private Request2<LoginResponse> buildLoginRequest(String token) {
    LoginRequest loginRequest = new LoginRequest();
    loginRequest.setShopeeToken(token);
    // Device info is rebuilt from config on every request rather than cached here.
    loginRequest.setDeviceInfo(DeviceInfoUtils.getDeviceInfo(config));
    Request2.RequestBuilder<LoginResponse> builder = new Request2.RequestBuilder<LoginResponse>();
    // This path and the refresh path are the two entries in SpLoginStrategy's apiPaths, so its
    // checkLogin returns an empty result for them instead of logging in.
    builder.setPath("/user/v1/spw/login");
    builder.setBody(loginRequest);
    builder.setResponseType(LoginResponse.class);
    builder.setMethod("POST");
    return builder.build();
  }

  @Override
  public Response2<LoginResponse> login(String token) {
    Request2<LoginResponse> request = buildLoginRequest(token);
    // SpLoginStrategy checks the returned Response2 through isSuccess and getCode.
    return ApiGatewayManager.getInstance().requestSync(request);
  }

  @Override
  public Response2<RefreshTokenResponse> refreshToken(String refreshToken) {
    // Same shape as the login request, but the body carries the refresh token instead of the host
    // token.
    RefreshTokenRequest body = new RefreshTokenRequest();
    body.setRefreshToken(refreshToken);
    body.setDeviceInfo(DeviceInfoUtils.getDeviceInfo(config));
    Request2.RequestBuilder<RefreshTokenResponse> builder = new Request2.RequestBuilder<RefreshTokenResponse>();
    builder.setPath("/user/v1/spw/token/refresh");
    builder.setBody(body);
    builder.setResponseType(RefreshTokenResponse.class);
    builder.setMethod("POST");
    Request2<RefreshTokenResponse> request = builder.build();
    return ApiGatewayManager.getInstance().requestSync(request);
  }
}
