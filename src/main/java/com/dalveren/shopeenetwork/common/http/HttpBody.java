package com.dalveren.shopeenetwork.common.http;

/**
 * Body of an HTTP message; subclasses supply its bytes and metadata.
 */
public abstract class HttpBody {

  public abstract byte[] toBytes();

  public abstract String getContentType();

  /**
   * A long allows lengths beyond the int range of a byte array.
   */
  public abstract long getContentLength();

  public abstract int getCode();
}
