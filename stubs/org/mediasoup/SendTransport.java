/*
 * Stand-in for the mediasoup client (package org.mediasoup) that the RTC engine (com.dalveren.sszrtc)
 * is built on. The real client is a native WebRTC engine that no registry serves in this form; this
 * plain Java stand-in keeps the engine's state (loaded capabilities, transports, producers,
 * consumers) and its listener calls, but moves no media.
 */
package org.mediasoup;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaStreamTrack;
import org.webrtc.RtpParameters;

import java.util.List;

public class SendTransport extends Transport {

  public interface Listener extends Transport.Listener {
    String onProduce(Transport transport, String kind, String rtpParameters, String appData);

    String onProduceData(Transport transport, String sctpStreamParameters, String label,
        String protocol, String appData);
  }

  private final Listener listener;

  SendTransport(Device device, Listener listener, String id, String iceParameters,
      String dtlsParameters) {
    super(device, listener, id, iceParameters, dtlsParameters);
    this.listener = listener;
  }

  private int minKbps;
  private int maxKbps;
  private int startKbps;

  /** Bounds for the sender's bitrate estimate, in kbit/s; the start value is clamped to them. */
  public void setBitrate(int minKbps, int maxKbps, int startKbps) {
    if (isClosed() || minKbps > maxKbps) {
      Logger.log(Logger.LogLevel.LOG_WARN, "SendTransport", "setBitrate ignored, min: " + minKbps
          + ", max: " + maxKbps + ", closed: " + isClosed());
      return;
    }
    this.minKbps = minKbps;
    this.maxKbps = maxKbps;
    this.startKbps = Math.max(minKbps, Math.min(maxKbps, startKbps));
    Logger.log(Logger.LogLevel.LOG_DEBUG, "SendTransport", "setBitrate, min: " + this.minKbps
        + ", max: " + this.maxKbps + ", start: " + this.startKbps);
  }

  /**
   * Asks the listener (the signaling side) for the producer id, offering the router's codecs of
   * the track's kind, and returns the producer.
   */
  public Producer produce(Producer.Listener producerListener, MediaStreamTrack track,
      List<RtpParameters.Encoding> encodings, String codecOptions, String appData)
      throws MediasoupException {
    connectOnce();
    String kind = track.kind();
    String rtpParameters;
    try {
      JSONObject json = new JSONObject().put("codecs", device.codecsOf(kind));
      if (codecOptions != null) {
        json.put("codecOptions", new JSONObject(codecOptions));
      }
      rtpParameters = json.toString();
    } catch (JSONException e) {
      throw new MediasoupException("invalid codecOptions: " + e.getMessage());
    }
    String id = listener.onProduce(this, kind, rtpParameters, appData == null ? "{}" : appData);
    if (id == null || id.isEmpty()) {
      throw new MediasoupException("produce failed, kind: " + kind);
    }
    Producer producer = new Producer(id, kind, producerListener);
    onClose(producer::transportClosed);
    return producer;
  }
}
