package com.dalveren.shopeepay.login;

import com.dalveren.shopeepay.login.strategy.LoginStrategyRouter;
import com.dalveren.shopeepay.login.strategy.StrategyResult;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;
import com.dalveren.shopeepaysdk.common.util.ApiGatewayManager;
import com.dalveren.shopeepaysdk.common.util.TokenProvider;

/**
 * LoginManager2 is facade of {@link LoginStrategyRouter} for the interaction between login modules
 * and login strategy.
 */
public class LoginManager2 {

  private LoginStrategyRouter loginStrategy;
  private IShopeePayConfig config;
  /**
   * The method reference reads loginStrategy on each call, so it works only after init has
   * assigned it. Before that, the call throws NullPointerException.
   */
  private TokenProvider tokenProvider = this::getSessionToken;

  /**
   * The constructor is private to prevent instantiation outside {@link LoginManagerHolder}.
   */
  private LoginManager2() {

  }

  /**
   * Get singleton object of {@link LoginManager2}. This instance will lazy load and init
   * {@link LoginManager2} via private constructor when getInstance was called first time.
   *
   * @return Singleton object of {@link LoginManager2}
   */
  public static LoginManager2 getInstance() {
    // The holder class is initialised on first access, and the JVM makes that initialisation
    // happen once across threads.
    return LoginManagerHolder.instance;
  }

  /**
   * Supplies the current session token
   *
   * @return session token
   */
  private String getSessionToken() {
    return loginStrategy.getAccessToken();
  }

  /**
   * Like the other strategy methods, this requires init to have run first, or loginStrategy is
   * still null.
   */
  public StrategyResult getDefaultStrategy() {
    return loginStrategy.login();
  }

  /**
   * Registers the token provider and creates the login strategy router.
   *
   * @param config IShopeePayConfig.
   */
  public void init(IShopeePayConfig config) {
    this.config = config;
    // The provider is registered before the router exists. A token request arriving in between
    // would see no router, or the previous one.
    ApiGatewayManager.getInstance().setTokenProvider(tokenProvider);
    loginStrategy = new LoginStrategyRouter(config);
  }

  public StrategyResult getStrategyFor(String id) {
    return loginStrategy.checkLogin(id);
  }

  /**
   * Uses config rather than loginStrategy, so it needs init for the config only.
   */
  public void refreshSession() {
    config.refreshToken();
  }

  /**
   * Refreshes the token through the login strategy.
   *
   * @return The {@link StrategyResult}.
   */
  public StrategyResult getFallbackStrategy() {
    return loginStrategy.refreshToken();
  }

  /**
   * This class will be loaded and init when {@link LoginManager2#getInstance()} was called
   * first time.
   */
  private static final class LoginManagerHolder {

    /**
     * Actual singleton object
     */
    private static final LoginManager2 instance = new LoginManager2();
  }
}
