package com.dalveren.sz.log.orhanbut;

import com.orhanobut.logger.f;
import com.orhanobut.logger.l;
import com.dalveren.sz.log.TagLogger;

/**
 * TagLogger that forwards each message to the single l instance it was built with.
 */
public class LoggerWrapper extends TagLogger {
  private l logger;

  LoggerWrapper(l lgr) {
    this.logger = lgr;
  }

  @Override
  public void log(String s) {
    // A Throwable from the underlying logger is printed and swallowed, so a logging failure never
    // reaches the caller.
    try {
      logger.g(s);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Wrapper around an l whose methods all have empty bodies, so log() has no effect.
   */
  public static class NoopWrapper extends LoggerWrapper {
    public NoopWrapper() {
      super(new l() {

        @Override
        public l b(String tag) {
          return null;
        }

        @Override
        public void f(String message, Object... args) {

        }

        @Override
        public void c(String message, Object... args) {

        }

        @Override
        public void d(String message, Object... args) {

        }

        @Override
        public void a(String message, Object... args) {

        }

        @Override
        public void h(f jsonInputMode) {

        }

        @Override
        public void g(String json) {

        }

        @Override
        public void d(Object object) {

        }

        @Override
        public void e(Throwable throwable, String message, Object... args) {

        }
      });
    }
  }
}
