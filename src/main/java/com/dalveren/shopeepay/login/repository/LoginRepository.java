/*
 * Declares the login gateway calls: logging in with a host-supplied token, and renewing the
 * session with a refresh token.
 */
package com.dalveren.shopeepay.login.repository;

import com.dalveren.shopeepay.login.bean.LoginResponse;
import com.dalveren.shopeepay.login.bean.RefreshTokenResponse;
import com.ixbevo.network.gateway.api.Response2;

public interface LoginRepository {

  Response2<LoginResponse> login(String shopeeToken);

  Response2<RefreshTokenResponse> refreshToken(String refreshToken);
}
