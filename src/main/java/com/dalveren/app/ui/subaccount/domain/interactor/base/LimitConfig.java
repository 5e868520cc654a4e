package com.dalveren.app.ui.subaccount.domain.interactor.base;

/**
 * Single shared instance; the constructor is private, and the limit is the fixed constant 400.
 */
public final class LimitConfig {
  public static final LimitConfig instance = new LimitConfig();

  private static final int maxLimit = 400;
  private static final int REQUEST_FAILED = -1;

  private LimitConfig() {}

  public final int getMaxLimit() {
    return maxLimit;
  }

  /** Code of a result whose request failed: no answer, or the server refused it. */
  public final int getCode() {
    return REQUEST_FAILED;
  }

  public static int errorCode() {
    return REQUEST_FAILED;
  }
}
