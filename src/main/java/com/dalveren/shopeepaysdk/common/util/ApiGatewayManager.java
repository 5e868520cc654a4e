/*
 * Holds the process-wide network gateway. init builds it from the host configuration, and request
 * and requestSync send through it afterwards. One lazily created instance carries the state every
 * caller shares: the gateway, the flag the authenticator reports as logged-in, the token provider
 * the URL resolver reads, and the host app name table. init must run before setEnvironment or any
 * request. setTokenProvider must run before the resolver handed to the gateway is invoked.
 */
package com.dalveren.shopeepaysdk.common.util;

import android.util.SparseArray;

import com.dalveren.shopeepaysdk.common.AppContext;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;
import com.ixbevo.network.gateway.api.Authenticator;
import com.ixbevo.network.gateway.api.Callback2;
import com.ixbevo.network.gateway.api.Gateway;
import com.ixbevo.network.gateway.api.Interceptor2;

public class ApiGatewayManager {

  private Gateway gateway;
  /**
   * Reported by the authenticator's isLoggedIn and read on every call, so setEnabled takes effect
   * without rebuilding the gateway; starts true.
   */
  private boolean enabled = true;
  private TokenProvider tokenProvider;
  /**
   * Host app code to name, filled in the constructor for codes 0, 1 and 2; SparseArray.get returns
   * null for any other code.
   */
  private SparseArray<String> hostAppNames = new SparseArray<>();

  public static ApiGatewayManager getInstance() {
    return SingletonHolder.instance;
  }

  public void init(IShopeePayConfig config, Interceptor2 dynamicHeaderInterceptor) {
    gateway = new Gateway.SimpleBuilder()
        .setUrlResolver(this::fetchToken)
        .setHeaderSource(config::getLanguage)
        .setContext(AppContext.getInstance().getContext())
        .setLanguage(hostAppNames.get(config.getHostApp()))
        .setAppId(config.getDeviceId())
        .setBaseUrl(config.getAppVersion())
        .setGatewayType("us_walletapp_sdk")
        .addInterceptor(dynamicHeaderInterceptor)
        .setAuth(new Authenticator() {
          @Override
          public boolean isLoggedIn() {
            return enabled;
          }

          @Override
          public String getToken() {
            return null;
          }

          @Override
          public String getHeader(String authId) {
            return null;
          }
        })
        .setRegion(regionCodeOf(config.getRegion()))
        .build();
    setEnvironment(config.getEnvironment());
  }

  public <T> void request(com.ixbevo.network.gateway.api.Request2<T> request, Callback2<T> callback) {
    // Before init the request is dropped and the callback is never invoked.
    if (gateway == null) {
      return;
    }
    gateway.enqueue(request, callback);
  }

  public <T> com.ixbevo.network.gateway.api.Response2<T> requestSync(com.ixbevo.network.gateway.api.Request2<T> request) {
    if (gateway == null) {
      // Before init a bare response with code -1 is returned instead of executing the request.
      com.ixbevo.network.gateway.api.Response2<T> response = new com.ixbevo.network.gateway.api.Response2<>();
      response.setCode(-1);
      return response;
    }
    return gateway.execute(request);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setTokenProvider(TokenProvider tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  /**
   * Dereferences gateway, so it only works after init has built it; init calls it as its last
   * step.
   */
  public void setEnvironment(int environment) {
    gateway.setTimeout(environment);
  }

  private ApiGatewayManager() {
    hostAppNames.put(1, "mallapp");
    hostAppNames.put(2, "walletapp");
    hostAppNames.put(0, "unknown");
  }

  /**
   * Ignores the URL and returns the provider's token; throws NullPointerException if
   * setTokenProvider was never called.
   */
  private String fetchToken(String url) {
    return tokenProvider.getToken();
  }

  /**
   * Maps the config's region code to a two-letter string, e.g. 4 gives SG and 7 gives PH; unlisted
   * codes such as 0 or 1 give UNKNOWN.
   */
  private String regionCodeOf(int code) {
    String region;
    switch (code) {
      case 4: {
        region = "SG";
        break;
      }
      case 6: {
        region = "MY";
        break;
      }
      case 2: {
        region = "TH";
        break;
      }
      case 7: {
        region = "PH";
        break;
      }
      case 3: {
        region = "VN";
        break;
      }
      case 5: {
        region = "ID";
        break;
      }
      default: {
        region = "UNKNOWN";
        break;
      }
    }
    return region;
  }

  /**
   * Holder idiom: the JVM creates the instance when the holder is first touched, on the first
   * getInstance call, and class initialization guarantees it is created once.
   */
  private static final class SingletonHolder {
    private static final ApiGatewayManager instance = new ApiGatewayManager();
  }
}
