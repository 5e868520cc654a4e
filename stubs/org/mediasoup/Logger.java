/*
 * Stand-in for the mediasoup client (package org.mediasoup) that the RTC engine (com.dalveren.sszrtc)
 * is built on. The real client is a native WebRTC engine that no registry serves in this form; this
 * plain Java stand-in keeps the engine's state (loaded capabilities, transports, producers,
 * consumers) and its listener calls, but moves no media.
 */
package org.mediasoup;

public final class Logger {

  public enum LogLevel { LOG_NONE, LOG_ERROR, LOG_WARN, LOG_INFO, LOG_DEBUG, LOG_TRACE }

  public interface LogHandlerInterface {
    void OnLog(LogLevel level, String tag, String message);
  }

  private static LogHandlerInterface handler;
  private static LogLevel level = LogLevel.LOG_NONE;

  private Logger() {}

  public static void setHandler(LogHandlerInterface h) {
    handler = h;
  }

  public static void setLogLevel(LogLevel l) {
    level = l;
  }

  /** Hands a message to the handler when its level is enabled. */
  static void log(LogLevel l, String tag, String message) {
    LogHandlerInterface h = handler;
    if (h != null && l != LogLevel.LOG_NONE && l.ordinal() <= level.ordinal()) {
      h.OnLog(l, tag, message);
    }
  }
}
