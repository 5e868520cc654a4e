/*
 * Stand-in for the mediasoup client (package org.mediasoup) that the RTC engine (com.dalveren.sszrtc)
 * is built on. The real client is a native WebRTC engine that no registry serves in this form; this
 * plain Java stand-in keeps the engine's state (loaded capabilities, transports, producers,
 * consumers) and its listener calls, but moves no media.
 */
package org.mediasoup;

import java.util.ArrayList;
import java.util.List;

/** A send or receive transport: its id, ICE parameters and closed state. */
public abstract class Transport {

  public interface Listener {
    void onConnect(Transport transport, String dtlsParameters);

    void onConnectionStateChange(Transport transport, String connectionState);

    void onIceConnectionStateChange(Transport transport, String iceConnectionState);

    void onIceSelectedCandidatePairChanged(Transport transport, String local, String remote);

    void onSetLocalSessionDescription(Transport transport, String type, String sdp);

    void onSetRemoteSessionDescription(Transport transport, String type, String sdp);

    void onStandardizedIceConnectionStateChange(Transport transport, String state);
  }

  final Device device;
  private final Listener listener;
  private final String id;
  private final String dtlsParameters;
  private String iceParameters;
  private boolean connected;
  private boolean closed;
  private final List<Runnable> onClose = new ArrayList<>();

  Transport(Device device, Listener listener, String id, String iceParameters,
      String dtlsParameters) {
    this.device = device;
    this.listener = listener;
    this.id = id;
    this.iceParameters = iceParameters;
    this.dtlsParameters = dtlsParameters;
  }

  public String getId() {
    return id;
  }

  public boolean isClosed() {
    return closed;
  }

  /** No media flows through this stand-in, so there are no RTP stats. */
  public String getStats() throws MediasoupException {
    checkOpen();
    return "[]";
  }

  public void restartIce(String iceParameters) throws MediasoupException {
    checkOpen();
    this.iceParameters = iceParameters;
    Logger.log(Logger.LogLevel.LOG_DEBUG, "Transport", "restartIce, id: " + id + ", " + this.iceParameters);
  }

  /** Closes the transport if still open and drops what it holds. */
  public void dispose() {
    close();
    iceParameters = null;
  }

  /** Closes the transport and tells every producer or consumer on it. */
  public void close() {
    if (closed) {
      return;
    }
    closed = true;
    for (Runnable r : onClose) {
      r.run();
    }
    onClose.clear();
    listener.onConnectionStateChange(this, "closed");
  }

  /** The first producer or consumer connects the transport, as the real client does. */
  void connectOnce() throws MediasoupException {
    checkOpen();
    if (!connected) {
      connected = true;
      listener.onConnect(this, dtlsParameters);
      listener.onConnectionStateChange(this, "connected");
    }
  }

  void onClose(Runnable r) {
    onClose.add(r);
  }

  void checkOpen() throws MediasoupException {
    if (closed) {
      throw new MediasoupException("transport closed");
    }
  }
}
