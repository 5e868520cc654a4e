/*
 * Stand-in for the mediasoup client (package org.mediasoup) that the RTC engine (com.dalveren.sszrtc)
 * is built on. The real client is a native WebRTC engine that no registry serves in this form; this
 * plain Java stand-in keeps the engine's state (loaded capabilities, transports, producers,
 * consumers) and its listener calls, but moves no media.
 */
package org.mediasoup;

import org.webrtc.PeerConnectionFactory;

public final class PeerConnection {

  private PeerConnection() {}

  public static final class Options {
    org.webrtc.PeerConnection.RTCConfiguration rtcConfig;
    PeerConnectionFactory factory;

    public void setRTCConfig(org.webrtc.PeerConnection.RTCConfiguration config) {
      this.rtcConfig = config;
    }

    public void setFactory(PeerConnectionFactory factory) {
      this.factory = factory;
    }
  }
}
