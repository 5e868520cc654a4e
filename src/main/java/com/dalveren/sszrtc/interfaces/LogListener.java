/*
 * Receives one log entry: level, tag, message and throwable.
 */
package com.dalveren.sszrtc.interfaces;

public interface LogListener {
  void handleLog(int level, String tag, String message, Throwable throwable);
}
