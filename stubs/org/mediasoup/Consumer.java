/*
 * Stand-in for the mediasoup client (package org.mediasoup) that the RTC engine (com.dalveren.sszrtc)
 * is built on. The real client is a native WebRTC engine that no registry serves in this form; this
 * plain Java stand-in keeps the engine's state (loaded capabilities, transports, producers,
 * consumers) and its listener calls, but moves no media.
 */
package org.mediasoup;

import org.webrtc.MediaStreamTrack;

public class Consumer {

  public interface Listener {
    void onTransportClose(Consumer consumer);
  }

  private final String id;
  private final Listener listener;
  private boolean closed;

  Consumer(String id, Listener listener) {
    this.id = id;
    this.listener = listener;
  }

  public String getId() {
    return id;
  }

  /** No media engine decodes the remote stream here, so there is no track. */
  public MediaStreamTrack getTrack() {
    return null;
  }

  public boolean isClosed() {
    return closed;
  }

  public void close() {
    closed = true;
  }

  void transportClosed() {
    if (!closed) {
      closed = true;
      listener.onTransportClose(this);
    }
  }
}
