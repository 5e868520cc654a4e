/*
 * Stand-in for the mediasoup client (package org.mediasoup) that the RTC engine (com.dalveren.sszrtc)
 * is built on. The real client is a native WebRTC engine that no registry serves in this form; this
 * plain Java stand-in keeps the engine's state (loaded capabilities, transports, producers,
 * consumers) and its listener calls, but moves no media.
 */
package org.mediasoup;

import android.content.Context;

import org.webrtc.Loggable;
import org.webrtc.Logging;

public final class MediasoupClient {

  private MediasoupClient() {}

  /** Sets up WebRTC logging through the given Loggable; the field trials string is ignored. */
  public static void initialize(Context context, String fieldTrials, Loggable loggable,
      Logging.Severity severity) {
    Logger.log(Logger.LogLevel.LOG_INFO, "MediasoupClient", "initialize, severity: " + severity);
    if (loggable != null) {
      loggable.onLogMessage("initialize", severity, "MediasoupClient");
    }
  }
}
