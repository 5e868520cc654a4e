/*
 * Runs the signaling side of mediasoup WebRTC transports. Creating send and receive transports,
 * producing and producing data use blocking requests on the worker thread and return the server's
 * ids. Connecting DTLS, restarting ICE and the passthroughToMcu commands are asynchronous, and
 * their subscriptions are registered with the base class so that dispose cancels them.
 * Connection-state events are matched against the transport ids given through the setters. A
 * failed state triggers an ICE restart on that transport, up to a per-direction limit, after which
 * local or remote errors are reported. The creation and connection results are recorded on the
 * ConnectionReporter.
 */
package com.dalveren.sszrtc.helpers;

import android.os.Handler;
import android.text.TextUtils;

import com.dalveren.sszrtc.helpers.proto.ConnectionReporter;
import com.dalveren.sszrtc.interfaces.ResultCallback;
import com.dalveren.sszrtc.protoo.ProtooClient;
import com.dalveren.sszrtc.protoo.WebSocketException;
import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.ThreadUtils2;
import com.dalveren.sszrtc.utils.dispatchers.MainThreadDispatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;
import org.mediasoup.Device;
import org.mediasoup.MediasoupException;
import org.mediasoup.PeerConnection;
import org.mediasoup.RecvTransport;
import org.mediasoup.SendTransport;
import org.mediasoup.Transport;

public final class TransportHelper extends RtcEngineHelper {
    private final Device device;
    private final ProtooClient signaling;
    private final MainThreadDispatcher dispatcher;
    private final ConnectionReporter eventReporter;
    /**
     * The send and receive ids are set through the setters. onConnectionStateChange uses them to
     * tell send events from receive events, and a transport whose id matches neither is ignored.
     */
    private String sendTransportId;
    private String recvTransportId;
    /**
     * True while an ICE restart is pending on that transport; cleared on "connected" or when its
     * error is reported.
     */
    private boolean sendRestarting;
    private boolean recvRestarting;
    /**
     * Counts the "failed" states since the last "connected"; a "connected" state resets it to 0.
     */
    private int sendRestartCount;
    private int recvRestartCount;

    public TransportHelper(Device device, ProtooClient signaling, MainThreadDispatcher dispatcher, ConnectionReporter eventReporter) {
        this.device = device;
        this.signaling = signaling;
        this.dispatcher = dispatcher;
        this.eventReporter = eventReporter;
    }

    /**
     * With a null callback the response is only logged. Success means a "code" of 0; otherwise the
     * callback gets a WebSocketException built from "code" and "msg". For example, {"code":0}
     * succeeds, while {"msg":"x"} fails with code -1.
     */
    private void handleRemoveStreamResponse(String url, ResultCallback<String> callback,
                                            String response) throws Exception {
        LogUtils2.debug("TransportHelper", "removePublishStreamUrl, url: " + url + ", res: " + response);
        if(callback == null) return;
        if(isSuccess(response)) {
            callback.onSuccess(response);
        } else {
            callback.onFailed(parseError(response));
        }
    }

    /**
     * The whole response body is used as the ICE parameters string for restartIce.
     */
    private void onIceRestartResponse(Transport transport, String response) throws Exception {
            restartIce(transport, response);
    }

    /**
     * Same success rule as the other passthrough handlers: code 0 calls onSuccess, and anything
     * else calls onFailed with the parsed error.
     */
    private void handleSetTranscodingResponse(JSONObject transcoding, ResultCallback<String> callback, String response) throws Exception {
        LogUtils2.debug("TransportHelper", "setLiveTranscoding, transcoding: " + transcoding + ", res: " + response);
        if(callback == null) return;
        if(isSuccess(response)) {
            callback.onSuccess(response);
        } else {
            callback.onFailed(parseError(response));
        }
    }

    /**
     * A missing "code" becomes -1 and a missing "msg" becomes "". A response that is not a JSON
     * object throws JSONException, which RxJava's lambda subscriber passes to the error lambda of
     * the subscribing method.
     */
    private WebSocketException parseError(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        return new WebSocketException(
                json.optInt("code", -1),
                json.optString("msg"));
    }

    /**
     * A missing or non-numeric "code" gives -1, which counts as failure.
     */
    private boolean isSuccess(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        return json.optInt("code", -1) == 0;
    }

    private void handleAddStreamResponse(String url, ResultCallback<String> callback, String response) throws Exception {
        LogUtils2.debug("TransportHelper", "addPublishStreamUrl, url: " + url + ", res: " + response);
        if(callback == null) return;
        if(isSuccess(response)) {
            callback.onSuccess(response);
        } else {
            callback.onFailed(parseError(response));
        }
    }

    /**
     * The response body is not inspected; reaching this handler counts as a successful connect.
     */
    private void onConnectWebRtcTransportSuccess(String transportId, boolean producing, String response) throws Exception {
        eventReporter.recordConnectWebrtc(transportId, producing, true, null);
    }

    /**
     * The failure is recorded before onError is called, so the report is made even if the caller's
     * handler throws.
     */
    private void onConnectWebRtcTransportError(String transportId, boolean producing, Consumer<Throwable> onError, Throwable error) throws Exception {
        eventReporter.recordConnectWebrtc(transportId, producing, false, error);
        onError.accept(error);
    }

    /**
     * Clears the send restart flag, then reports code 6000 with no cause for both local audio and
     * local video.
     */
    private void notifyLocalError() {
        sendRestarting = false;
        dispatcher.onLocalAudioError(6000, null);
        dispatcher.onLocalVideoError(6000, null);
    }

    /**
     * The receive-side counterpart: it clears the receive restart flag and reports code 6000 for
     * both kinds under the given peer id.
     */
    private void notifyRemoteError(String peerId) {
        recvRestarting = false;
        dispatcher.onRemoteAudioError(peerId, 6000, null);
        dispatcher.onRemoteVideoError(peerId, 6000, null);
    }

    /**
     * Fire-and-forget: success is only recorded, and failures go to onError after being recorded.
     * dtls must be JSON object text, because it is embedded as an object and not as a string.
     */
    public void connectWebRtcTransport(String transportId, boolean producing, String dtls, Consumer<Throwable> onError) {
        addDisposable(
                signaling.requestObservableWithParams(
                        "connectWebRtcTransport",
                        data -> {
                            data.put("transportId", transportId);
                            data.put("dtlsParameters", new JSONObject(dtls));
                        })
                        .subscribe(
                                s -> onConnectWebRtcTransportSuccess(transportId, producing, s),
                                throwable -> onConnectWebRtcTransportError(transportId, producing, onError, throwable)
                        )
        );
    }

    /**
     * Ignored unless the dispatcher is connected and the device is loaded. States other than
     * "connected" and "failed" do nothing.
     */
    public void onConnectionStateChange(Transport transport, String connectionState, String peerId, Handler workHandler, Consumer<Throwable> onError) {
        ThreadUtils2.assertWorkerThread();

        if(!dispatcher.isConnected() || !device.isLoaded()) {
            return;
        }

        final String transportId = transport.getId();
        final boolean isSendTransport = TextUtils.equals(sendTransportId, transportId);
        final boolean isRecvTransport = TextUtils.equals(recvTransportId, transportId);

        // Built once per event so the immediate error path and the asynchronous restart-failure
        // path report the same way.
        final Runnable onFailed = () -> notifyLocalError();
        final Runnable onRemoteFailed = () -> notifyRemoteError(peerId);
        switch (connectionState) {
            case "connected":
                if (isSendTransport) {
                    if (sendRestarting) {
                        LogUtils2.info(
                                "TransportHelper",
                                "restartIce success, isSendTransport, transportId: " + transportId);
                    }
                    sendRestarting = false;
                    sendRestartCount = 0;
                } else if (isRecvTransport) {
                    if (recvRestarting) {
                        LogUtils2.info(
                                "TransportHelper",
                                "restartIce success, isRecvTransport, transportId: " + transportId);
                    }
                    recvRestarting = false;
                    recvRestartCount = 0;
                }
                break;
            case "failed":
                // retry ICE restart a limited number of times before reporting the error
                if (isSendTransport) {
                    // The count is compared before it is incremented, so counts 0 to 7 each start
                    // a restart: eight restarts in all. The ninth failure without a "connected" in
                    // between reports the error, and so does every later failure, because the
                    // count keeps growing.
                    if (sendRestartCount++ < 8) {
                        LogUtils2.info("TransportHelper", "restartIce, isSendTransport, transportId: " + transportId);
                        sendRestarting = true;
                        restartIceAsync(transport, workHandler, throwable -> {
                            onFailed.run();
                            onError.accept(throwable);
                        });
                    } else {
                        LogUtils2.warn("TransportHelper", "restartIce max limit, isSendTransport, transportId: " + transportId);
                        onFailed.run();
                        try{
                            // Consumer.accept is declared to throw, so this call is guarded; if
                            // the caller's handler fails, the failure is only logged.
                            onError.accept(null);
                        }catch (Throwable e){
                            LogUtils2.warn("TransportHelper","onConnectionStateChange",e);
                        }
                    }
                } else if (isRecvTransport) {
                    if (recvRestartCount++ < 8) {
                        LogUtils2.info("TransportHelper", "restartIce, isRecvTransport, transportId: " + transportId);
                        recvRestarting = true;
                        restartIceAsync(transport, workHandler, throwable -> {
                            onRemoteFailed.run();
                            onError.accept(throwable);
                        });
                    } else {
                        LogUtils2.warn("TransportHelper", "restartIce max limit, isRecvTransport, transportId: " + transportId);
                        onRemoteFailed.run();
                        try{
                            onError.accept(null);
                        }catch (Throwable e){
                            LogUtils2.warn("TransportHelper","onConnectionStateChange",e);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Blocks until the server answers. It returns the producer id, or "" when the response has no
     * "id". rtpParameters and appData must be JSON object text, and the request builder parses
     * them.
     */
    public String produce(Transport sendTransport, String kind, String rtpParameters, String appData) throws Throwable {
        ThreadUtils2.assertWorkerThread();
        String response =
                signaling.requestBlockingWithParams(
                        "produce",
                        data -> {
                            data.put("transportId", sendTransport.getId());
                            data.put("kind", kind);
                            data.put("rtpParameters", new JSONObject(rtpParameters));
                            data.put("appData", new JSONObject(appData));
                        });
        JSONObject json = new JSONObject(response);
        return json.optString("id");
    }

    /**
     * Works like produce for a data producer. sctpParams and appData must be JSON object text,
     * while label and protocol are sent as plain strings.
     */
    public String produceData(
            Transport sendTransport, String sctpParams, String label, String protocol, String appData) throws Throwable {
        ThreadUtils2.assertWorkerThread();

        String response =
                signaling.requestBlockingWithParams(
                        "produceData",
                        data -> {
                            data.put("transportId", sendTransport.getId());
                            data.put("sctpStreamParameters", new JSONObject(sctpParams));
                            data.put("label", label);
                            data.put("protocol", protocol);
                            data.put("appData", new JSONObject(appData));
                        });

        JSONObject json = new JSONObject(response);
        return json.optString("id");
    }

    /**
     * Sent as a passthroughToMcu request; the callback, if any, is run on the Android main thread
     * for both results and errors.
     */
    public void removePublishStreamUrl(String peerId, String url, ResultCallback<String> callback) {
        LogUtils2.info("TransportHelper", "removePublishStreamUrl, peerId: " + peerId + ", url: " + url);
        addDisposable(
                signaling.requestObservableWithParams(
                        "passthroughToMcu", data -> {
                            data.put(
                                    "cmd",
                                    "removePublishStreamUrl"
                            );
                            // The body is the serialized text of a JSON object, not a nested
                            // object.
                            data.put(
                                    "body",
                                    new JSONObject()
                                            .put("peerId", peerId)
                                            .put("url", url)
                                            .toString()

                            );
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> handleRemoveStreamResponse(url, callback, result),
                                throwable -> {
                                    LogUtils2.warn("TransportHelper", "removePublishStreamUrl", throwable);
                                    if(callback != null) callback.onFailed(throwable);
                                }
                        ));
    }

    /**
     * The response is handled on the looper of workHandler when one is given, and on the IO
     * scheduler otherwise. restartIce then runs on that thread, and any error in the request or in
     * applying the parameters goes to onError.
     */
    public void restartIceAsync(Transport transport, Handler workHandler, Consumer<Throwable> onError) {
        addDisposable(
                signaling.requestObservableWithParams(
                        "restartIce",
                        data -> data.put("transportId", transport.getId())
                )
                .observeOn(workHandler != null ? AndroidSchedulers.from(workHandler.getLooper()) : Schedulers.io())
                .subscribe(s -> onIceRestartResponse(transport, s), onError)
        );
    }

    /**
     * Applies the parameters only when both "usernameFragment" and "password" are present;
     * otherwise it just logs a warning. Text that is not a JSON object throws JSONException before
     * this check.
     */
    public void restartIce(Transport transport, String iceParameters) throws JSONException, MediasoupException {
        LogUtils2.info("TransportHelper", "restartIce, transportId: " + transport.getId() + ", iceParameters: " + iceParameters);
        JSONObject json = new JSONObject(iceParameters);
        if (!json.has("usernameFragment") || !json.has("password")) {
            LogUtils2.warn("TransportHelper",
                    "restartIce, but invalid, iceParameters: "
                            + iceParameters);
        } else {
            LogUtils2.debug("TransportHelper",
                    "restartIce, iceParameters: "
                            + iceParameters);
            // A transport closed while the request was in flight is left alone.
            if (transport.isClosed()) return;
            transport.restartIce(iceParameters);
        }
    }

    public void setLiveTranscoding(JSONObject transcoding, ResultCallback<String> callback) {
        // A null transcoding returns at once and never calls the callback.
        if(transcoding == null)return;

        LogUtils2.debug("TransportHelper", "setLiveTranscoding, transcoding: " + transcoding);
        addDisposable(
                signaling.requestObservableWithParams(
                        "passthroughToMcu",
                        data -> {
                            data.put("cmd", "setLiveTranscoding");
                            data.put("body", transcoding.toString());
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> handleSetTranscodingResponse(transcoding, callback, response),
                                throwable -> {
                                    LogUtils2.warn("TransportHelper", "setLiveTranscoding", throwable);
                                    if(callback != null) callback.onFailed(throwable);
                                }
                        ));
    }

    public void setRecvTransportId(String recvTransportId) {
        this.recvTransportId = recvTransportId;
    }

    public void setSendTransportId(String sendTransportId) {
        this.sendTransportId = sendTransportId;
    }

    /**
     * The body holds peerId, url and transcodingEnabled, serialized to text like the other
     * passthrough commands. Results reach the callback on the main thread.
     */
    public void addPublishStreamUrl(final String peerId,
                                    final String url,
                                    final boolean enabled,
                                    ResultCallback<String> callback) {
        LogUtils2.info("TransportHelper", "addPublishStreamUrl, peerId: " + peerId + ", url: " + url + ", enabled: " + enabled);
        addDisposable(
            signaling.requestObservableWithParams(
                    "passthroughToMcu",
                    data -> {
                        JSONObject optionsJson = new JSONObject();
                        optionsJson.put("peerId", peerId);
                        optionsJson.put("url", url);
                        optionsJson.put("transcodingEnabled",enabled);
                        data.put("cmd", "addPublishStreamUrl");
                        data.put("body", optionsJson.toString());
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        response -> handleAddStreamResponse(url, callback, response),
                        throwable -> {
                            LogUtils2.warn("TransportHelper", "addPublishStreamUrl", throwable);
                            if(callback != null) callback.onFailed(throwable);
                        }
                    )
        );
    }

    /**
     * Blocks for a consuming-only transport and builds it on the device from the server's ICE,
     * DTLS and SCTP data. Only failures in reading the SCTP capabilities or in the request itself
     * are recorded, with a null id, before being rethrown.
     */
    public RecvTransport createRecvTransport(Transport.Listener listener,final PeerConnection.Options options,boolean forceTcp) throws Throwable {
        ThreadUtils2.assertWorkerThread();

        String response;
        try {
            final String sctpCapabilities = device.getSctpCapabilities();
            response =
                    signaling.requestBlockingWithParams(
                            "createWebRtcTransport",
                            data -> {
                                data.put("forceTcp",forceTcp);
                                data.put("producing", false);
                                data.put("consuming", true);
                                data.put("sctpCapabilities", new JSONObject(sctpCapabilities));
                            });
        } catch (Throwable e) {
            eventReporter.recordCreateWebrtc(null, false, false, e);
            throw e;
        }

        LogUtils2.info("TransportHelper", "createWebRtcTransport"
                + ", res: " + response);
        JSONObject json = new JSONObject(response);

        // optString returns the JSON text of a nested object, which is the string form the device
        // expects. Missing fields become "".
        String transportId = json.optString("id");
        String iceParameters = json.optString("iceParameters");
        String iceCandidates = json.optString("iceCandidates");
        String dtlsParameters = json.optString("dtlsParameters");
        String sctpParameters = json.optString("sctpParameters");
        eventReporter.recordCreateWebrtc(transportId, false, true, null);
        return
                device.createRecvTransport(
                        listener,
                        transportId,
                        iceParameters,
                        iceCandidates,
                        dtlsParameters,
                        sctpParameters,
                        options,
                        null);
    }

    /**
     * Mirrors createRecvTransport with producing and consuming swapped, and it records its results
     * as a producing transport.
     */
    public SendTransport createSendTransport(SendTransport.Listener listener,final PeerConnection.Options options,boolean forceTcp) throws Throwable {
        ThreadUtils2.assertWorkerThread();

        String response;
        try {
            final String sctpCapabilities = device.getSctpCapabilities();
            response =
                    signaling.requestBlockingWithParams(
                            "createWebRtcTransport",
                            data -> {
                                data.put("forceTcp",forceTcp);
                                data.put("producing", true);
                                data.put("consuming", false);
                                data.put("sctpCapabilities", new JSONObject(sctpCapabilities));
                            });
        } catch (Throwable e) {
            // The failure is recorded with a null id because no transport exists yet, and is then
            // rethrown to the caller unchanged.
            eventReporter.recordCreateWebrtc(null, true, false, e);
            throw e;
        }

        LogUtils2.info("TransportHelper", "createWebRtcTransport"
                + ", res: " + response);
        JSONObject json = new JSONObject(response);

        String transportId = json.optString("id");
        String iceParameters = json.optString("iceParameters");
        String iceCandidates = json.optString("iceCandidates");
        String dtlsParameters = json.optString("dtlsParameters");
        String sctpParameters = json.optString("sctpParameters");

        eventReporter.recordCreateWebrtc(transportId, true, true, null);

        return
                device.createSendTransport(
                        listener,
                        transportId,
                        iceParameters,
                        iceCandidates,
                        dtlsParameters,
                        sctpParameters,
                        options,
                        null);
    }
}
