/*
 * Stand-in for the mediasoup client (package org.mediasoup) that the RTC engine (com.dalveren.sszrtc)
 * is built on. The real client is a native WebRTC engine that no registry serves in this form; this
 * plain Java stand-in keeps the engine's state (loaded capabilities, transports, producers,
 * consumers) and its listener calls, but moves no media.
 */
package org.mediasoup;

public class RecvTransport extends Transport {

  RecvTransport(Device device, Transport.Listener listener, String id, String iceParameters,
      String dtlsParameters) {
    super(device, listener, id, iceParameters, dtlsParameters);
  }

  /** Returns a consumer of the remote producer; without a media engine it carries no track. */
  public Consumer consume(Consumer.Listener consumerListener, String id, String producerId,
      String kind, String rtpParameters, String appData) throws MediasoupException {
    if (!"audio".equals(kind) && !"video".equals(kind)) {
      throw new MediasoupException("invalid kind: " + kind);
    }
    connectOnce();
    Consumer consumer = new Consumer(id, consumerListener);
    onClose(consumer::transportClosed);
    return consumer;
  }
}
