/*
 * Runs each request through the chain, then checks the response code. For three codes it consults
 * LoginManager2 and either resends the same request or rewrites the response's code and message
 * from a failed StrategyResult. Any other code passes the response through untouched.
 */
package com.dalveren.shopeepay.login.interceptor;

import com.dalveren.shopeepay.login.LoginManager2;
import com.dalveren.shopeepay.login.strategy.StrategyResult;
import com.dalveren.shopeepaysdk.common.util.DebugLogger;
import com.ixbevo.network.gateway.api.Interceptor2;
import com.ixbevo.network.gateway.api.Response2;

import java.io.IOException;

public class TokenInterceptor implements Interceptor2 {

  private static final String TAG = "TokenInterceptor";

  private Response2<?> handleTokenError(Chain2 chain, Response2<?> response) throws IOException {
    DebugLogger
        .debug(TAG, "request path = " + chain.request().getPath() + ", code = " + response
            .getCode());
    if (response.getCode() == 100025 || response.getCode() == 100024
        || response.getCode() == 100103) {
      DebugLogger.debug(TAG, "invalid token, refresh. errorCode = " + response.getCode());
      StrategyResult result = null;
      if (response.getCode() == 100025) {
        result = LoginManager2.getInstance().getFallbackStrategy();
      } else if (response.getCode() == 100024) {
        result = LoginManager2.getInstance().getDefaultStrategy();
      } else if (response.getCode() == 100103){
        // Code 100103 leaves result null, so after refreshSession returns it always falls to the
        // retry branch below.
        LoginManager2.getInstance().refreshSession();
      }
      // Only a non-null, unsuccessful result suppresses the retry; for 100025 or 100024, a null or
      // successful result also leads to the retry.
      if (result != null && !result.isSuccess()) {
        response.setCode(result.getCode());
        response.setMessage(result.getMsg());
      } else {
        // retry the request after the token was renewed
        return chain.proceed(chain.request());
      }
    }
    return response;
  }

  @Override
  public Response2<?> intercept(Chain2 chain) throws IOException {
    LoginManager2.getInstance().getStrategyFor(chain.request().getPath());
    return handleTokenError(chain, chain.proceed(chain.request()));
  }

}
