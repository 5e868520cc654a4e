package com.dalveren.sz.log.orhanbut;

import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.log.TagLogger;

/**
 * Logger2 that drops every call. tag() still returns a new wrapper rather than null, so callers
 * can chain on it.
 */
public class NoopLogger implements Logger2 {
  @Override
  public void d(String s, Object... objects) {

  }

  @Override
  public void d(Object o) {

  }

  @Override
  public void e(Throwable throwable, String s, Object... objects) {

  }

  @Override
  public void e(String s, Object... objects) {

  }

  @Override
  public void w(String s, Object... objects) {

  }

  @Override
  public void i(String s, Object... objects) {

  }

  @Override
  public void v(String s, Object... objects) {

  }

  @Override
  public TagLogger tag(String tag) {
    return new LoggerWrapper.NoopWrapper();
  }
}
