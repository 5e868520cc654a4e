/*
 * Stand-in for the mediasoup client (package org.mediasoup) that the RTC engine (com.dalveren.sszrtc)
 * is built on. The real client is a native WebRTC engine that no registry serves in this form; this
 * plain Java stand-in keeps the engine's state (loaded capabilities, transports, producers,
 * consumers) and its listener calls, but moves no media.
 */
package org.mediasoup;

public class Producer {

  public interface Listener {
    void onTransportClose(Producer producer);
  }

  private final String id;
  private final String kind;
  private final Listener listener;
  private boolean paused;
  private boolean closed;

  Producer(String id, String kind, Listener listener) {
    this.id = id;
    this.kind = kind;
    this.listener = listener;
  }

  public String getId() {
    return id;
  }

  public String getKind() {
    return kind;
  }

  public boolean isClosed() {
    return closed;
  }

  public boolean isPaused() {
    return paused;
  }

  public void pause() {
    if (!closed) {
      paused = true;
    }
  }

  public void resume() {
    if (!closed) {
      paused = false;
    }
  }

  private int metadataEpoch = -1;
  private byte[] metadata;
  private byte[] signature;

  /** Keeps the newest signed metadata to send along with the video; older epochs are ignored. */
  public void setMediaMetadata(int epoch, byte[] metadata, byte[] signature) {
    if (closed || epoch < metadataEpoch) {
      return;
    }
    this.metadataEpoch = epoch;
    this.metadata = metadata;
    this.signature = signature;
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
