/*
 * Adapts a logger Printer to the TagLogger type: each string given to log() is handed to the
 * Printer's json method, and the nested no-op variant supplies a Printer whose methods do nothing,
 * so logging through it has no effect.
 */
package com.dalveren.sz.log.orhanbut;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Printer;
import com.dalveren.sz.log.TagLogger;

/**
 * TagLogger that forwards each message to the single Printer instance it was built with.
 */
public class LoggerWrapper extends TagLogger {
  /**
   * Set only by the constructor and never reassigned, so one wrapper prints through the same
   * Printer for its whole life.
   */
  private Printer logger;

  LoggerWrapper(Printer lgr) {
    this.logger = lgr;
  }

  @Override
  public void log(String s) {
    // Any Throwable from the Printer is printed to standard error and swallowed, so a logging
    // problem does not reach the caller of log().
    try {
      logger.json(s);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Wrapper around a Printer whose methods all have empty bodies, so log() has no effect.
   */
  public static class NoopWrapper extends LoggerWrapper {
    public NoopWrapper() {
      super(new Printer() {

        @Override
        public Printer t(String tag) {
          // Returns null rather than a tagged Printer, so a caller that chains a call onto t(...)
          // gets null.
          return null;
        }

        @Override
        public void v(String message, Object... args) {

        }

        @Override
        public void i(String message, Object... args) {

        }

        @Override
        public void d(String message, Object... args) {

        }

        @Override
        public void w(String message, Object... args) {

        }

        @Override
        public void addAdapter(LogAdapter adapter) {

        }

        @Override
        public void json(String json) {

        }

        @Override
        public void d(Object object) {

        }

        @Override
        public void e(Throwable throwable, String message, Object... args) {

        }
        @Override
        public void e(String message, Object... args) {

        }

        @Override
        public void wtf(String message, Object... args) {

        }

        @Override
        public void xml(String xml) {

        }

        @Override
        public void log(int priority, String tag, String message, Throwable throwable) {

        }

        @Override
        public void clearLogAdapters() {

        }
      });
    }
  }
}
