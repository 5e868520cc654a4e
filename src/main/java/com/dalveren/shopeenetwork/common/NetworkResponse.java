/*
 * Base response that stores a success flag once at construction; subclasses such as TcpResponse
 * set it through super.
 */
package com.dalveren.shopeenetwork.common;

/**
 * Base class for network response
 */
public class NetworkResponse {

  private final boolean success;

  protected NetworkResponse(boolean success) {
    this.success = success;
  }

  public final boolean isSuccess() {
    return success;
  }
}
