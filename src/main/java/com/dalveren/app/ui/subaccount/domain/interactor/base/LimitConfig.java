package com.dalveren.app.ui.subaccount.domain.interactor.base;

/**
 * Single shared instance; the constructor is private, and the limit is the fixed constant 400.
 */
public final class LimitConfig {
  public static final LimitConfig instance = new LimitConfig();

  private static final int maxLimit = 400;

  private LimitConfig() {}

  public final int getMaxLimit() {
    return maxLimit;
  }
}
