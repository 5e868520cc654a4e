/*
 * Stand-in for the mediasoup client (package org.mediasoup) that the RTC engine (com.dalveren.sszrtc)
 * is built on. The real client is a native WebRTC engine that no registry serves in this form; this
 * plain Java stand-in keeps the engine's state (loaded capabilities, transports, producers,
 * consumers) and its listener calls, but moves no media.
 */
package org.mediasoup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Holds the router RTP capabilities and creates the transports. */
public class Device {

  private JSONObject capabilities;

  public void load(String routerRtpCapabilities, PeerConnection.Options options)
      throws MediasoupException {
    if (capabilities != null) {
      throw new MediasoupException("already loaded");
    }
    try {
      capabilities = new JSONObject(routerRtpCapabilities);
    } catch (JSONException | NullPointerException e) {
      throw new MediasoupException("invalid routerRtpCapabilities: " + e.getMessage());
    }
  }

  /** The device offers what the router offers: the loaded capabilities. */
  public String getRtpCapabilities() throws MediasoupException {
    checkLoaded();
    return capabilities.toString();
  }

  public void dispose() {
    capabilities = null;
  }

  public boolean isLoaded() {
    return capabilities != null;
  }

  /** True when the router offers a codec of this kind ("audio" or "video"). */
  public boolean canProduce(String kind) throws MediasoupException {
    return codecsOf(kind).length() > 0;
  }

  public String getSctpCapabilities() throws MediasoupException {
    checkLoaded();
    return "{\"numStreams\":{\"OS\":1024,\"MIS\":1024}}";
  }

  JSONArray codecsOf(String kind) throws MediasoupException {
    checkLoaded();
    JSONArray all = capabilities.optJSONArray("codecs");
    JSONArray result = new JSONArray();
    for (int i = 0; all != null && i < all.length(); i++) {
      JSONObject codec = all.optJSONObject(i);
      if (codec != null && kind.equals(codec.optString("kind"))) {
        result.put(codec);
      }
    }
    return result;
  }

  private void checkLoaded() throws MediasoupException {
    if (capabilities == null) {
      throw new MediasoupException("not loaded");
    }
  }

  public SendTransport createSendTransport(SendTransport.Listener listener, String id,
      String iceParameters, String iceCandidates, String dtlsParameters, String sctpParameters,
      PeerConnection.Options options, String appData) throws MediasoupException {
    checkLoaded();
    return new SendTransport(this, listener, id, iceParameters, dtlsParameters);
  }

  public RecvTransport createRecvTransport(Transport.Listener listener, String id,
      String iceParameters, String iceCandidates, String dtlsParameters, String sctpParameters,
      PeerConnection.Options options, String appData) throws MediasoupException {
    checkLoaded();
    return new RecvTransport(this, listener, id, iceParameters, dtlsParameters);
  }
}
