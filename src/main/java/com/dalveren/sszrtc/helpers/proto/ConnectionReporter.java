/*
 * Turns connection milestones (join, signalling connect, transport creation and connection, ICE,
 * DTLS, SDP and produce) into Trace.ClientTraceEvent messages and sends each one through the
 * inherited sendRequest under "rtcTrace". Each public record method captures its arguments in a
 * Callable and posts it to the handler, so events are built and sent on that handler's thread in
 * the order they were posted. Each transport's ICE connection state and candidate pair are kept in
 * two maps and copied into every later event for the same transport id. After dispose clears the
 * handler, record calls are logged and dropped.
 */
package com.dalveren.sszrtc.helpers.proto;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.monitor.Monitor2;
import com.dalveren.sszrtc.proto.Stats;
import com.dalveren.sszrtc.proto.Trace;
import com.dalveren.sszrtc.utils.LogUtils2;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mediasoup.MediasoupException;
import org.mediasoup.Transport;

public final class ConnectionReporter extends CommonStatsHelper {
  private static final String TAG = "TraceHelper";

  /**
   * Latest local and remote candidate ids per transport id, written by tasks posted from
   * updateIceCandidatePair and read by newTraceBuilder.
   */
  private final Map<String, Pair<String, String>> candidatePairs = new ConcurrentHashMap<>();
  /**
   * Latest ICE connection state per transport id, saved when an ICE candidate event is built.
   */
  private final Map<String, String> iceConnectionStates = new ConcurrentHashMap<>();

  /**
   * Thread that builds and sends every event; dispose sets it to null, and that null is how later
   * calls detect disposal.
   */
  private Handler handler;

  public ConnectionReporter(Context context, JoinParams config, Monitor2 monitor, Handler handler) {
    super(context, config, monitor);
    this.handler = handler;
  }

  public void recordIceCandidate(
      final String transportId, final boolean isLocal, final String iceConnectionState) {
    // The state goes into iceConnectionStates only when this task runs, so only events posted
    // after this call carry it.
    postTrace(() -> buildIceCandidateEvent(transportId, iceConnectionState, isLocal));
  }

  public void recordConnect(final Throwable error) {
    postTrace(() -> buildConnectEvent(error));
  }

  public void recordConnectWebrtc(
      final String transportId,
      final boolean isLocal,
      final boolean success,
      final Throwable error) {
    postTrace(() -> buildConnectWebrtcEvent(isLocal, transportId, success, error));
  }

  public void recordCreateWebrtc(
      final String transportId,
      final boolean isLocal,
      final boolean success,
      final Throwable error) {
    postTrace(() -> buildCreateWebrtcEvent(isLocal, transportId, success, error));
  }

  public void recordDtls(
      final String transportId, final boolean isLocal, final String iceConnectionState) {
    postTrace(() -> buildDtlsEvent(isLocal, transportId, iceConnectionState));
  }

  public void recordSdp(
      final String transportId,
      final boolean local,
      final boolean isLocalDescription,
      final String sdpType,
      final String sdp) {
    // local selects kind 1 (local) or 2 (remote), while isLocalDescription selects between
    // SetLocalDescription and SetRemoteDescription.
    postTrace(() -> buildSdpEvent(isLocalDescription, local, transportId, sdpType, sdp));
  }

  public void recordJoin(final boolean success, final Throwable error) {
    postTrace(() -> buildJoinEvent(success, error));
  }

  public void recordProduce(
      final Transport transport,
      final String trackKind,
      final boolean success,
      final String errorMessage) {
    postTrace(() -> buildProduceEvent(transport, success, trackKind, errorMessage));
  }

  public void updateIceCandidatePair(
      final String transportId, final String localId, final String remoteId) {
    Handler handler = this.handler;
    if (handler == null) {
      LogUtils2.debug(
          TAG,
          "updateIceCandidatePair, but has been disposed, transportId: "
              + transportId
              + ",\nlocal: "
              + localId
              + ",\nremote: "
              + remoteId);
    } else {
      // Uses the same handler as the record methods, so a pair posted before a record call is
      // attached to that event.
      handler.post(() -> putIceCandidatePair(transportId, localId, remoteId));
    }
  }

  @Override
  public void dispose() {
    super.dispose();
    candidatePairs.clear();
    iceConnectionStates.clear();
    this.handler = null;
  }

  /**
   * Builds a kind-1 "Produce" event with produceState 0 on success or 1 on failure, mimeType set
   * to the track kind, and the ssrc of the matching outbound stream when the stats list one.
   */
  private Trace.ClientTraceEvent buildProduceEvent(
      Transport transport, boolean success, String trackKind, String errorMessage) throws Exception {
    String stats = "";
    try {
      // Stats are read only while the reporter is live and the transport is open; otherwise, or
      // when getStats throws MediasoupException, stats keeps its initial value.
      if (!isDisposed() && !transport.isClosed()) {
        stats = transport.getStats();
      }
    } catch (MediasoupException ex) {
      LogUtils2.warn(TAG, "recordProduce", ex);
    }

    // After disposal the transport id is passed empty, so newTraceBuilder leaves out the transport
    // id, ICE state and candidate pair.
    Trace.ClientTraceEvent.Builder builder =
        newTraceBuilder("Produce", 1, isDisposed() ? "" : transport.getId())
            .setProduceState(success ? 0 : 1)
            .setMimeType(trackKind);

    JSONArray sendArray = new JSONArray(stats);
    LogUtils2.debug(TAG, "recordProduce, sendArray: " + sendArray);
    // Takes the first valid stat whose type is outbound-rtp, whose kind equals trackKind and that
    // has an ssrc; with trackKind "video", for example, an audio outbound-rtp entry is skipped.
    for (int i = 0; i < sendArray.length(); i++) {
      JSONObject stat = sendArray.optJSONObject(i);
      if (isValidStat(stat)) {
        if (TextUtils.equals(stat.optString("type"), "outbound-rtp")
            && TextUtils.equals(stat.optString("kind"), trackKind)
            && stat.has("ssrc")) {
          builder.setSsrc(stat.optInt("ssrc"));
          break;
        }
      }
    }

    if (!TextUtils.isEmpty(errorMessage)) {
      builder.setMessage(errorMessage);
    }

    return builder.build();
  }

  private void putIceCandidatePair(String transportId, String localId, String remoteId) {
    candidatePairs.put(transportId, Pair.create(localId, remoteId));
  }

  private void postTrace(Callable<Trace.ClientTraceEvent> event) {
    // Reads the field once into a local, so a concurrent dispose cannot null it between the check
    // and the post.
    Handler handler = this.handler;
    if (handler == null) {
      LogUtils2.warn(TAG, "record, but has been disposed.");
      return;
    }

    handler.post(() -> recordTrace(event));
  }

  /**
   * Kind 0 leaves kind unset, as Connect and Join do. A null or empty transportId skips every
   * per-transport field; otherwise the stored state and pair are added, and a stored pair ("a",
   * "b") becomes the string {"local":"a","remote":"b"}.
   */
  private Trace.ClientTraceEvent.Builder newTraceBuilder(
      String eventType, int kind, String transportId) throws JSONException {
    final Trace.ClientTraceEvent.Builder builder =
        Trace.ClientTraceEvent.newBuilder()
            .setRoomId(getConfig().getRoomId())
            .setEventType(eventType);
    if (kind > 0) {
      builder.setKind(kind);
    }

    if (!TextUtils.isEmpty(transportId)) {
      builder.setTransportId(transportId);

      final String iceConnectionState = iceConnectionStates.get(transportId);
      if (!TextUtils.isEmpty(iceConnectionState)) {
        builder.setIceConnectionState(iceConnectionState);
      }

      final Pair<String, String> pair = candidatePairs.get(transportId);
      if (pair != null) {
        JSONObject iceCandidatePair = new JSONObject();
        iceCandidatePair.put("local", pair.first).put("remote", pair.second);
        builder.setIceCandidatePair(iceCandidatePair.toString());
      }
    }

    return builder;
  }

  private Stats.Event buildStatsEvent(Stats.Header header, Trace.ClientTraceEvent body) {
    LogUtils2.verbose(TAG, "buildStatsEvent,\nheader:\n" + header + "\nbody:\n" + body);
    return Stats.Event.newBuilder().setHeader(header).setBody(body.toByteString()).build();
  }

  private Stats.EventList buildEventList(Stats.Event event) {
    return Stats.EventList.newBuilder().addEvents(event).build();
  }

  /**
   * Runs on the handler thread. The event is built inside the try, so an exception from a builder
   * or from sendRequest is logged and only that event is lost.
   */
  private void recordTrace(Callable<Trace.ClientTraceEvent> event) {
    if (isDisposed()) {
      LogUtils2.warn(TAG, "record, but has been disposed.");
      return;
    }

    try {
      // The serialized event becomes the body bytes of a one-event EventList, under a header of
      // type 201 stamped with the send time.
      sendRequest(
          "rtcTrace",
          buildEventList(
              buildStatsEvent(
                  buildHeader(201, System.currentTimeMillis()),
                  event.call())));
    } catch (Throwable e) {
      LogUtils2.warn(TAG, "record", e);
    }
  }

  private Trace.ClientTraceEvent buildIceCandidateEvent(
      String transportId, String iceConnectionState, boolean isLocal) throws Exception {
    // Stored before building, so this event and every later one for this transport carry the new
    // state.
    iceConnectionStates.put(transportId, iceConnectionState);

    return newTraceBuilder("ICECandidate", isLocal ? 1 : 2, transportId).build();
  }

  private Trace.ClientTraceEvent buildConnectEvent(Throwable error) throws Exception {
    Trace.ClientTraceEvent.Builder builder = newTraceBuilder("Connect", 0, null);
    if (error != null) {
      String msg = LogUtils2.getStackTrace(error);
      builder.setMessage(msg);
    }
    return builder.build();
  }

  private Trace.ClientTraceEvent buildConnectWebrtcEvent(
      boolean isLocal, String transportId, boolean success, Throwable error) throws Exception {
    // connectWebrtcTransport is 0 on success and 1 on failure.
    Trace.ClientTraceEvent.Builder builder =
        newTraceBuilder("ConnectWebrtcTransport", isLocal ? 1 : 2, transportId)
            .setConnectWebrtcTransport(success ? 0 : 1);
    if (error != null) {
      builder.setMessage(LogUtils2.getStackTrace(error));
    }
    return builder.build();
  }

  private Trace.ClientTraceEvent buildCreateWebrtcEvent(
      boolean isLocal, String transportId, boolean success, Throwable error) throws Exception {
    // An empty id is turned into null, which newTraceBuilder treats the same way.
    Trace.ClientTraceEvent.Builder builder =
        newTraceBuilder(
                "CreateWebrtcTransport",
                isLocal ? 1 : 2,
                TextUtils.isEmpty(transportId) ? null : transportId)
            .setCreateWebrtcTransport(success ? 0 : 1);
    if (error != null) {
      builder.setMessage(LogUtils2.getStackTrace(error));
    }
    return builder.build();
  }

  private Trace.ClientTraceEvent buildDtlsEvent(
      boolean isLocal, String transportId, String iceConnectionState) throws Exception {
    // Sets the given state on this event only, overriding the stored one; iceConnectionStates is
    // left unchanged.
    Trace.ClientTraceEvent.Builder builder =
        newTraceBuilder("DTLS", isLocal ? 1 : 2, transportId)
            .setIceConnectionState(iceConnectionState);
    return builder.build();
  }

  private Trace.ClientTraceEvent buildSdpEvent(
      boolean isLocalDescription, boolean isLocal, String transportId, String sdpType, String sdp)
      throws Exception {
    String eventType = isLocalDescription ? "SetLocalDescription" : "SetRemoteDescription";
    Trace.ClientTraceEvent.Builder builder = newTraceBuilder(eventType, isLocal ? 1 : 2, transportId);

    // SDP text is copied only for types "offer" and "answer" and only when it is not empty; any
    // other type gives an event without SDP.
    if (TextUtils.equals(sdpType, "offer") && !TextUtils.isEmpty(sdp)) {
      builder.setSdpOffer(sdp);
    }

    if (TextUtils.equals(sdpType, "answer") && !TextUtils.isEmpty(sdp)) {
      builder.setSdpAnswer(sdp);
    }

    return builder.build();
  }

  private Trace.ClientTraceEvent buildJoinEvent(boolean success, Throwable error) throws Exception {
    Trace.ClientTraceEvent.Builder builder = newTraceBuilder("Join", 0, null);
    builder.setJoinState(success ? 0 : 1);
    if (error != null) {
      builder.setMessage(LogUtils2.getStackTrace(error));
    }
    return builder.build();
  }
}
