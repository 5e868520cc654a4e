/*
 * Implements Logger2 with every logging method left empty, so all calls are discarded; tag()
 * returns a new LoggerWrapper.NoopWrapper on each call, so tagged logging is silent too.
 */
package com.dalveren.sz.log.orhanbut;

import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.log.TagLogger;

public class NoopLogger implements Logger2 {
  @Override
  public void debug(String s, Object... objects) {

  }

  @Override
  public void debug(Object o) {

  }

  @Override
  public void error(Throwable throwable, String s, Object... objects) {

  }

  @Override
  public void error(String s, Object... objects) {

  }

  @Override
  public void warn(String s, Object... objects) {

  }

  @Override
  public void info(String s, Object... objects) {

  }

  @Override
  public void verbose(String s, Object... objects) {

  }

  @Override
  public TagLogger tag(String tag) {
    return new LoggerWrapper.NoopWrapper();
  }
}
