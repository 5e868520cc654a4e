/*
 * Runs a real-time call engine on top of a mediasoup client and a protoo signaling connection. An
 * app joins a room, publishes local audio and video, and consumes media from a single paired
 * remote peer. Each join gets its own HandlerThread, reached through workHandler, and room setup,
 * teardown and most signaling and transport callbacks run there. postToWorkThread tears the
 * current session down on that thread before running whatever comes next. A fair lock per
 * signaling URL, held from startJoin until disposeAll, keeps a new session from starting until the
 * previous one on the same URL is gone, even across engine instances. Socket failures feed an
 * exponential-backoff rejoin, and outcomes reach the app through MainThreadDispatcher and its
 * three listener dispatchers.
 */
package com.dalveren.sszrtc;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static java.util.Objects.requireNonNull;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalveren.sszrtc.audio.AudioEncoderConfiguration;
import com.dalveren.sszrtc.audio.AudioOutputManager;
import com.dalveren.sszrtc.helpers.LocalMediaHelper;
import com.dalveren.sszrtc.helpers.LocalProducerHelper;
import com.dalveren.sszrtc.helpers.PublishStreamHelper;
import com.dalveren.sszrtc.helpers.RemoteHelper;
import com.dalveren.sszrtc.helpers.TransportHelper;
import com.dalveren.sszrtc.helpers.proto.ConnectionReporter;
import com.dalveren.sszrtc.helpers.proto.MtrHelper;
import com.dalveren.sszrtc.helpers.proto.StatsHelper;
import com.dalveren.sszrtc.interfaces.LocalEventListener;
import com.dalveren.sszrtc.interfaces.PublishStateListener;
import com.dalveren.sszrtc.interfaces.RemoteEventListener;
import com.dalveren.sszrtc.interfaces.ResultCallback;
import com.dalveren.sszrtc.monitor.Monitor2;
import com.dalveren.sszrtc.mtr.MTR;
import com.dalveren.sszrtc.mtr.MTRConfig;
import com.dalveren.sszrtc.protoo.Peer;
import com.dalveren.sszrtc.protoo.ProtooClient;
import com.dalveren.sszrtc.protoo.ProtooConfig;
import com.dalveren.sszrtc.protoo.ResponseHandler;
import com.dalveren.sszrtc.protoo.WebSocketException;
import com.dalveren.sszrtc.protoo.WebSocketTransport;
import com.dalveren.sszrtc.protoo.message.NotificationMessage;
import com.dalveren.sszrtc.protoo.message.RequestMessage;
import com.dalveren.sszrtc.utils.ControlUtils;
import com.dalveren.sszrtc.utils.DeviceIdUtils;
import com.dalveren.sszrtc.utils.ErrorMapper;
import com.dalveren.sszrtc.utils.HttpClientFactory;
import com.dalveren.sszrtc.utils.LogBridge;
import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.MiscUtils;
import com.dalveren.sszrtc.utils.PermissionUtils;
import com.dalveren.sszrtc.utils.StatsParser;
import com.dalveren.sszrtc.utils.ThreadUtils2;
import com.dalveren.sszrtc.utils.VersionUtils;
import com.dalveren.sszrtc.utils.dispatchers.LocalEventDispatcher;
import com.dalveren.sszrtc.utils.dispatchers.MainThreadDispatcher;
import com.dalveren.sszrtc.utils.dispatchers.PublishEventDispatcher;
import com.dalveren.sszrtc.utils.dispatchers.RemoteEventDispatcher;
import com.dalveren.sszrtc.utils.interfaces.DefaultMTRObserver;
import com.dalveren.sszrtc.video.VideoEncoderConfiguration;
import com.dalveren.sszrtc.view.RtcView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mediasoup.Device;
import org.mediasoup.Logger;
import org.mediasoup.MediasoupClient;
import org.mediasoup.MediasoupException;
import org.mediasoup.PeerConnection;
import org.mediasoup.RecvTransport;
import org.mediasoup.SendTransport;
import org.mediasoup.Transport;
import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.NV21Buffer;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoFrame;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Registers itself as lifecycle observer, protoo peer listener and mediasoup transport listener,
 * so app lifecycle, signaling and transport events all arrive at this one object and share its
 * session fields.
 */
final class RtcEngineImpl extends RtcEngine
        implements LifecycleObserver, Peer.PeerListener, SendTransport.Listener, Transport.Listener {

    private static final String TAG = "RtcEngineImpl";

    /**
     * Shared by every engine instance and keyed by the work-thread name with its suffix stripped,
     * so two sessions that build the same URL wait on the same fair lock.
     */
    private static final Map<String, ReentrantLock> threadLocks = new ConcurrentHashMap<>();
    /**
     * Flipped once per process by compareAndSet, so the mediasoup logger and client initialization
     * run only for the first engine constructed.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private final Context appContext;
    private final MainThreadDispatcher eventDispatcher;
    private final LocalEventDispatcher mediaDispatcher;
    private final RemoteEventDispatcher observerDispatcher;
    private final PublishEventDispatcher dataDispatcher;

    /**
     * Observed for camera start and stop; set by setLifecycleOwner and cleared in leaveRoom, and
     * joinOrRejoin only warns when it is null.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * Replaced on every join and rejoin; its rejoin count decides whether a join is a rejoin and
     * whether transports may be reused, and its join count is sent with the join request.
     */
    private JoinParams joinParams;
    /**
     * Remote peer id saved by disposeAll before the consumer helper is dropped, so the next
     * setupRoom can tell whether the peer left, changed or stayed; a fresh non-rejoin join clears
     * it.
     */
    private String prevRemotePeerId;

    /**
     * Volatile because destroyInternal disposes and nulls it, while setupRoom and stopAudioDump
     * read it.
     */
    private volatile PeerConnectionFactory peerConnectionFactory;
    private final AudioOutputManager audioOutputManager;
    private ProtooConfig clientConfigurator;
    private VideoEncoderConfiguration videoEncoderConfig;

    private final LocalMediaHelper localMediaHelper;
    private RtcView localRenderer;
    private RtcView remoteRenderer;
    private volatile EglBase eglBase;

    private JSONObject liveTranscodingJson;
    private final PublishStreamHelper liveStreamManager;
    /**
     * True between ON_STOP and ON_RESUME; while set, the camera is not started by unmuting,
     * preview or rejoin, and a new video producer starts its camera paused.
     */
    private volatile boolean lifecycleStopped;
    /**
     * Remembered even before any producer exists, so tryCreateAudioProducer and setupRoom can mute
     * a producer created or rebound later.
     */
    private boolean localAudioMuted;
    /**
     * Checked by frame pushing and preview, and reapplied to the video producer after it is
     * created or rebound on rejoin.
     */
    private boolean localVideoMuted;
    /**
     * Set by postToWorkThread as soon as teardown is requested, from any thread; setupRoom checks
     * it between blocking steps and returns early, and disposeAll clears it once teardown is done.
     */
    private volatile boolean disposing;

    private ProtooClient signalingPeer;
    private StatsHelper roomStateReporter;
    private ConnectionReporter connectionReporter;
    private LocalProducerHelper producerManager;
    private RemoteHelper consumerManager;
    private TransportHelper transportManager;
    /**
     * Set when the server sends a leave request, so the socket close and any connectRoom failure
     * that follow are not reported as errors or rejoined.
     */
    private volatile boolean signalingLeaveReceived;
    /**
     * Set on socket failure before a rejoin is scheduled, so a later onClosed is ignored and
     * connectRoom does not report a second error.
     */
    private volatile boolean failedOrDisconnected;
    private MTR mtr;
    private MtrHelper tracerouteReporter;
    private Monitor2 rtcMonitor;
    /**
     * Defaults to enabled with a limit of 4 from the constructor, then replaced by the room
     * control block; read by tryRejoin.
     */
    private boolean autoRejoinEnabled;
    private int rejoinMaxCount;

    /**
     * Non-null while a session's HandlerThread is running; many methods treat null as not joined,
     * and postToWorkThread runs actions inline when it is null.
     */
    private Handler workHandler;
    /**
     * Loaded once with the router capabilities and kept across rejoins; only disposeTransports
     * disposes it, which forces a reload on the next setupRoom.
     */
    private Device mediasoupDevice;
    /**
     * Kept across rejoins when transports are reused; setupRoom creates it only when null, and
     * isSendTransport compares callback transports against its id.
     */
    private SendTransport sendTransport;
    private RecvTransport recvTransport;

    /**
     * Builds the process-wide mediasoup setup once, then this instance's EGL context, audio output
     * manager, software-codec PeerConnectionFactory and event dispatchers, all of which live until
     * destroyInternal.
     */
    protected RtcEngineImpl(Context context) {
        appContext = context.getApplicationContext();
        // Only the first instance installs the log bridge and initializes MediasoupClient; later
        // instances just log the version.
        if (initialized.compareAndSet(false, true)) {
            final LogBridge logBridge = new LogBridge();
            Logger.setHandler(logBridge);
            Logger.setLogLevel(Logger.LogLevel.LOG_TRACE);
            MediasoupClient.initialize(appContext, null, logBridge, Logging.Severity.LS_VERBOSE);
            LogUtils2.info(TAG, "First initialized, sdkVersion: "
                    + VersionUtils.getVersionFromJson(appContext));
        } else {
            LogUtils2.info(TAG, "Already initialized, sdkVersion: "
                    + VersionUtils.getVersionFromJson(appContext));
        }

        // Created per engine and shared with the local media helper and with both renderers in
        // setLocalView and setRemoteView; released in destroyInternal.
        eglBase = EglBase.create();
        audioOutputManager = new AudioOutputManager(appContext);
        // Default rejoin policy is on with at most 4 attempts; rtcMonitor is still null here, so
        // only the fields are set.
        setupAutoRejoin(true, 4);

        final AudioDeviceModule adm = JavaAudioDeviceModule
                .builder(appContext)
                .createAudioDeviceModule();
        // Uses software encoder and decoder factories and the Java audio device module built just
        // above.
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setAudioDeviceModule(adm)
                .setVideoEncoderFactory(new SoftwareVideoEncoderFactory())
                .setVideoDecoderFactory(new SoftwareVideoDecoderFactory())
                .createPeerConnectionFactory();
        adm.release();

        // The main-thread dispatcher fans events out to three listener dispatchers, one each for
        // local, remote and publish-stream listeners, so app listeners are added or cleared per
        // kind.
        eventDispatcher = new MainThreadDispatcher();
        mediaDispatcher = new LocalEventDispatcher();
        observerDispatcher = new RemoteEventDispatcher();
        dataDispatcher = new PublishEventDispatcher();
        eventDispatcher.setLocalListener(mediaDispatcher);
        eventDispatcher.setRemoteListener(observerDispatcher);
        eventDispatcher.setPublishListener(dataDispatcher);

        // Needs the EGL context, the factory and the dispatcher created above, so it is built
        // after them.
        localMediaHelper = new LocalMediaHelper(appContext, eglBase, peerConnectionFactory, eventDispatcher);
        new AudioEncoderConfiguration();
        videoEncoderConfig = new VideoEncoderConfiguration();
        liveStreamManager = new PublishStreamHelper(eventDispatcher);
        // Full volume by default; new consumers receive this stored value in
        // handleNewConsumerRequest.
        remoteVolume = 1.0F;
    }

    private void reportTransportConnectError(int errorCode, Throwable t) {
        eventDispatcher.onConnectionError(errorCode, t, null);
    }

    /**
     * Called from transportManager when sending DTLS parameters fails; the error code is mapped as
     * if a connection had existed, and the whole session, transports included, is torn down before
     * the error is reported.
     */
    private void handleConnectTransportError(Transport transport, Throwable t) throws Exception {
        LogUtils2.error(TAG, "connectWebRtcTransport, transportId: " + transport.getId(), t);
        int errorCode = ErrorMapper.getErrorCode(t, null, true);
        postToWorkThread(() -> reportTransportConnectError(errorCode, t), false);
    }

    private void reportSignalingError(int errorCode, Throwable t) {
        eventDispatcher.onConnectionError(errorCode, t, null);
    }

    /**
     * Receives failures raised while transportManager handles an ICE state change; like the
     * transport error path, it tears the session down fully before reporting the mapped error.
     */
    private void handleIceStateError(String tag, Throwable t) throws Exception {
        LogUtils2.error(TAG, tag, t);
        int errorCode = ErrorMapper.getErrorCode(t, null, true);
        postToWorkThread(() -> reportSignalingError(errorCode, t), false);
    }

    /**
     * Runs after disposeAll for a kickout notification; it returns if the thread is already gone,
     * otherwise quits the work thread and reports local-user event 2.
     */
    private void handleKickout() {
        if (workHandler == null) {
            return;
        }
        quitWorkThread();
        eventDispatcher.onLocalUserEvent(2);
    }

    /**
     * Runs on the work thread; a restartIce notification restarts ICE on whichever transport
     * matches the notified id, and any other method goes to the consumer helper.
     */
    private void handleNotification(String method, NotificationMessage messageMessage, JSONObject data) {
        if (TextUtils.equals(method, "restartIce")) {
            try {
                // optString yields an empty string when the id is absent, which matches neither
                // transport, so nothing is restarted.
                final String transportId = data.optString("transportId");
                if (transportManager == null) {
                    return;
                }

                // The send transport is checked first; when both checks fail, the notification is
                // ignored without error.
                final Transport transport = sendTransport;
                if (transport != null && TextUtils.equals(transport.getId(), transportId)) {
                    transportManager.restartIce(sendTransport, data.toString());
                    return;
                }

                final Transport receiving = recvTransport;
                if (receiving != null && TextUtils.equals(receiving.getId(), transportId)) {
                    transportManager.restartIce(recvTransport, data.toString());
                }
            } catch (Exception e) {
                LogUtils2.warn(TAG, "onNotification, method: " + method + ", data: " + data, e);
            }
        } else if (consumerManager != null) {
            consumerManager.onNotification(messageMessage);
        }
    }

    private void reportConnectRoomError(int errorCode, Throwable t) {
        eventDispatcher.onConnectionError(errorCode, t, null);
    }

    /**
     * Posted by onOpen once the signaling socket is open; it performs the blocking room setup and
     * reports local-user event 3 for a rejoin and 1 for a first join.
     */
    private void connectRoom() {
        try {
            final boolean rejoin = hasRejoinCount(joinParams);
            setupRoom(rejoin); // may takes seconds
            // Clears the rejoin count and delay after a successful setup, so a later failure
            // starts the backoff again from one second and the next setupRoom is not treated as a
            // rejoin.
            JoinParams.JoinParamsBuilder builder = joinParams.toBuilder();
            builder.setRejoinCount(0);
            builder.setRejoinDelayMillis(0L);
            joinParams = builder.build();
            eventDispatcher.onLocalUserEvent(rejoin ? 3 : 1);
        } catch (Throwable t) {
            LogUtils2.error(TAG, "connectRoom, mIsFailOrDisconnected: " + failedOrDisconnected
                    + ", mIsSignalingLeaveReceived: " + signalingLeaveReceived, t);
            // Errors are reported only when no socket failure or server leave is in progress,
            // since those paths report or rejoin on their own.
            if (!failedOrDisconnected && !signalingLeaveReceived) {
                final int errorCode = ErrorMapper.getErrorCode(t, null, true);
                postToWorkThread(() -> reportConnectRoomError(errorCode, t), false);
            }
        }
    }

    private void reportProduceError(int errorCode, Throwable t) {
        eventDispatcher.onConnectionError(errorCode, t, null);
    }

    /**
     * Answers a server request on the work thread and rejects it with 403 when no room or receive
     * transport exists, when the peer is not the paired peer, or when the method is not
     * newConsumer.
     */
    private void handleNewConsumerRequest(ResponseHandler response, JSONObject data, String method) {
        if (consumerManager == null || recvTransport == null) {
            response.onReject(403, "Client hasn't connected room yet.");
            return;
        }
        final String peerId = data.optString("peerId");
        // Only the peer paired by setupRoom's join response may create consumers here, so media
        // from any other peer id is refused.
        if (!consumerManager.isPeer(peerId)) {
            response.onReject(403, peerId + " is not currently paired peerId: "
                    + consumerManager.getPeerId());
            return;
        }
        if (TextUtils.equals("newConsumer", method)) {
            // An empty result means the consumer was created; any non-empty text is the failure
            // reason passed back to the server.
            final String res = consumerManager.onRequestNewConsumer(recvTransport, data);
            if (!TextUtils.isEmpty(res)) {
                response.onReject(403, "Create new consumer failed, exception: " + res);
                return;
            }
            // Reapplies the stored remote volume so the new consumer matches what setAudioVolume
            // last set.
            consumerManager.setAudioVolume(remoteVolume);
            response.onResolve("");
        } else {
            response.onReject(403, "Unsupported method: " + method);
        }
    }

    /**
     * Fills the join request with the publish flags, device description and the Device's RTP and
     * SCTP capabilities, parsed from their JSON strings.
     */
    private void fillJoinRequest(String rtpCapabilities, String sctpCapabilities, JSONObject data)
            throws Exception {
        // Sends the join count plus one, so the value reported counts this join as well.
        data.put("joinCount", joinParams.getJoinCount() + 1);
        data.put("publishAudio", joinParams.isPublishAudio());
        data.put("publishVideo", joinParams.isPublishVideo());
        data.put("device", new JSONObject()
                .put("flag", "android")
                .put("name", "Android " + Build.MODEL)
                .put("version", Build.VERSION.SDK_INT));
        data.put("rtpCapabilities", new JSONObject(rtpCapabilities));
        data.put("sctpCapabilities", new JSONObject(sctpCapabilities));
    }

    /**
     * Leaves the room by the same path as a server leave: full session teardown, thread quit and
     * local-user event 0, without disposing the factory, EGL context or local media and without
     * clearing listeners, unlike leaveRoom.
     */
    @Override
    public void release() {
        leaveInternal("invoked by business side.");
    }

    /**
     * Stores the flag first, so a mute set before joining is applied when the audio producer is
     * created; events 102 and 103 go out only when notifyActively is true.
     */
    @Override
    public void muteLocalAudioStream(boolean mute, boolean notifyActively) {
        LogUtils2.info(TAG, "muteLocalAudio, mute: " + mute + ", notify: " + notifyActively);
        localAudioMuted = mute;
        if (mute) {
            if (producerManager != null) {
                producerManager.muteLocal("audio", notifyActively);
            }
            if (notifyActively) {
                eventDispatcher.onLocalUserEvent(102);
            }
        } else {
            if (producerManager != null) {
                producerManager.unmuteLocal("audio", notifyActively);
            }
            if (notifyActively) {
                eventDispatcher.onLocalUserEvent(103);
            }
        }
    }

    /**
     * Muting stops the camera as well as pausing the producer; unmuting restarts the camera only
     * while the lifecycle is not stopped, and events 202 and 203 go out only when notifyActively
     * is true.
     */
    @Override
    public void muteLocalVideoStream(boolean mute, boolean notifyActively) {
        LogUtils2.info(TAG, "muteLocalVideo, mute: " + mute + ", notify: " + notifyActively);
        localVideoMuted = mute;
        if (mute) {
            localMediaHelper.stopCamera();
            if (producerManager != null) {
                producerManager.muteLocal("video", notifyActively);
            }
            if (notifyActively) {
                eventDispatcher.onLocalUserEvent(202);
            }
        } else {
            // Keeps the camera off in the background; onResume starts it later if video is still
            // unmuted.
            if (!lifecycleStopped) {
                localMediaHelper.startCamera();
            }
            if (producerManager != null) {
                producerManager.unmuteLocal("video", notifyActively);
            }
            if (notifyActively) {
                eventDispatcher.onLocalUserEvent(203);
            }
        }
    }

    /**
     * Wraps an NV21 byte array of the given size into a VideoFrame and pushes it to the local
     * media helper as external video; frames are dropped while local video is muted.
     */
    @Override
    public void pushExternalAudioFrame(byte[] data, int width, int height, int rotation, long timestamp) {
        if (localVideoMuted) {
            LogUtils2.warn(TAG, "pushExternalVideoFrame, but already mute local video.");
            return;
        }
        // Passes a null release callback, so the buffer holds the caller's array and does nothing
        // when released.
        final NV21Buffer buffer = new NV21Buffer(data, width, height, null);
        final VideoFrame frame = new VideoFrame(buffer, rotation, timestamp);
        localMediaHelper.pushExternalVideoFrame(frame);
    }

    /**
     * Detaches the local media helper from any view and releases the local renderer;
     * destroyInternal uses it to free the local view before the EGL context is released.
     */
    @Override
    public void enableAudioDevice() {
        localMediaHelper.setVideoView(null);
        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }
    }

    /**
     * Detaches the remote renderer from the consumer helper and releases it; the stored view is
     * forgotten, so setRemoteView must be called again before the next session shows remote video.
     */
    @Override
    public void disableAudioDevice() {
        if (consumerManager != null) {
            consumerManager.setRenderer(null);
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }
    }

    /**
     * Removes a publish-stream URL on the server and from the local record that is replayed on
     * rejoin; before a join, the callback fails with IllegalStateException and nothing changes.
     */
    @Override
    public void getRoomInfo(String url, ResultCallback<String> callback) {
        if (transportManager == null || joinParams == null) {
            final String error = "removePublishStreamUrl, "
                    + "but haven't joined room yet, url: " + url;
            if (callback != null) {
                callback.onFailed(new IllegalStateException(error));
            }
            LogUtils2.warn(TAG, error);
            return;
        }
        // The server request gets the local user id from joinParams; the local record is updated
        // right away, without waiting for the callback.
        transportManager.removePublishStreamUrl(joinParams.getUserId(), url, callback);
        liveStreamManager.removePublishStreamUrl(url);
    }

    @Override
    public void setAudioEncoderConfiguration(AudioEncoderConfiguration configuration) {
        LogUtils2.warn(TAG, "setAudioEncoderConfiguration not implemented for now, configuration: " + configuration);
        if (configuration == null) {
            configuration = new AudioEncoderConfiguration();
        }
    }

    /**
     * Synchronized, so concurrent calls set the stored transcoding in order; the JSON is sent
     * through transportManager and kept so a rejoin can send it again in recoverPublishStreams.
     */
    @Override
    public synchronized void sendCommand(JSONObject transcoding, ResultCallback<String> callback) {
        if (transportManager == null) {
            final String error = "setLiveTranscoding, "
                    + "but haven't joined room yet, transcoding: " + transcoding;
            if (callback != null) {
                callback.onFailed(new IllegalStateException(error));
            }
            LogUtils2.warn(TAG, error);
            return;
        }
        // A null transcoding throws NullPointerException here, after the joined check, so nothing
        // is stored.
        transportManager.setLiveTranscoding(requireNonNull(transcoding), callback);
        liveTranscodingJson = transcoding;
    }

    /**
     * Passes media metadata of a non-negative type to the producer helper; before any producer
     * exists the call is logged and dropped, and a negative type throws IllegalArgumentException.
     */
    @Override
    public void setEncryptionKey(int type, byte[] key, byte[] data) {
        if (type < 0) {
            throw new IllegalArgumentException("type must >= 0, but current is " + type);
        }
        // Reads data.length, so data must not be null.
        LogUtils2.info(TAG, "setMediaMetadata, type: " + type + ", data.length: " + data.length);
        if (producerManager != null) {
            producerManager.setMediaMetadata(type, key, data);
        }
    }

    /*
     * remote
     */

    private float remoteVolume;

    /**
     * Clamps to the range 0 to 1, so 1.5 becomes 1.0 and -0.2 becomes 0.0, stores it for consumers
     * created later, and applies it now if a consumer helper exists.
     */
    @Override
    public void setAudioVolume(float volume) {
        LogUtils2.info(TAG, "setRemoteAudioVolume, volume: " + volume);
        if (volume < 0.0F) {
            volume = 0.0F;
        }
        if (volume > 1.0F) {
            volume = 1.0F;
        }
        remoteVolume = volume;
        if (consumerManager != null) {
            consumerManager.setAudioVolume(volume);
        }
    }

    @Override
    public void setSpeakerphoneEnabled(boolean on) {
        LogUtils2.info(TAG, "setSpeakerphoneOn, on: " + on);
        audioOutputManager.setSpeakerphoneOn(on);
    }

    /**
     * A null configuration falls back to defaults; the value is applied to local capture at once
     * and, during a session, its bitrates are pushed to the send transport on the work thread.
     */
    @Override
    public void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        LogUtils2.info(TAG, "setVideoEncoderConfiguration, configuration: " + configuration);
        if (configuration == null) {
            configuration = new VideoEncoderConfiguration();
        }
        videoEncoderConfig = configuration;
        localMediaHelper.setVideoEncoderConfiguration(configuration);
        if (workHandler == null) {
            return;
        }
        // Posted because sendTransport is created and disposed on the work thread;
        // applyVideoBitrate does nothing if no send transport exists yet.
        workHandler.post(this::applyVideoBitrate);
    }

    /**
     * Used by startJoin to build the HTTP client for the next signaling connection; null throws at
     * once.
     */
    @Override
    public void setProtooConfig(ProtooConfig configurator) {
        clientConfigurator = requireNonNull(configurator);
    }

    @Override
    public void setLocalVideoEnabled(boolean enabled) {
        LogUtils2.info(TAG, "setupExternalVideoSource, enable: " + enabled);
        localMediaHelper.setExternalVideoEnabled(enabled);
    }

    /**
     * Binds the view to this engine's EGL context under the name local; after destroyInternal the
     * context is null and this throws.
     */
    @Override
    public void setLocalView(RtcView renderer) {
        localRenderer = requireNonNull(renderer);
        renderer.init(requireNonNull(eglBase).getEglBaseContext(), "local", eventDispatcher);
        localMediaHelper.setVideoView(renderer);
    }

    /**
     * Forwards the path string to the local media helper as its preferred camera face, which
     * getVersion reads back.
     */
    @Override
    public void setLogPath(String path) {
        localMediaHelper.setPreferCameraFace(path);
    }

    /**
     * Initializes the view and hands it to the current consumer helper; if no room is set up yet,
     * setupRoom passes the stored view to the next helper it creates.
     */
    @Override
    public void setRemoteView(RtcView renderer) {
        remoteRenderer = requireNonNull(renderer);
        renderer.init(requireNonNull(eglBase).getEglBaseContext(), "remote", eventDispatcher);
        if (consumerManager != null) {
            consumerManager.setRenderer(renderer);
        }
    }

    /**
     * Starts the preferred camera only outside a session, while the lifecycle is active and video
     * is not muted; it returns true without restarting when the camera already runs.
     */
    @Override
    public boolean startPreview() {
        if (lifecycleStopped) {
            LogUtils2.warn(TAG, "startPreview, but lifecycle stopped.");
            return false;
        }
        if (localVideoMuted) {
            LogUtils2.warn(TAG, "startPreview, but already mute local video.");
            return false;
        }
        if (workHandler != null) {
            LogUtils2.warn(TAG, "startPreview, but already join room.");
            return false;
        }
        LogUtils2.info(TAG, "startPreview");
        // Applies the stored encoder settings before capture starts, so preview uses the same
        // resolution settings as a later producer.
        localMediaHelper.setVideoEncoderConfiguration(videoEncoderConfig);
        if (localMediaHelper.isCameraStarted()) {
            return true;
        }
        return localMediaHelper.tryStartPreferCamera(false);
    }

    /**
     * Refused during a session, where the camera belongs to the video producer and mute state;
     * outside a session it always stops the camera and returns true.
     */
    @Override
    public boolean stopPreview() {
        if (workHandler != null) {
            LogUtils2.warn(TAG, "stopPreview, but already join room.");
            return false;
        }
        LogUtils2.info(TAG, "stopPreview");
        localMediaHelper.stopCamera();
        return true;
    }

    /**
     * Delegates to the local media helper's camera switch with the given camera id; the callback
     * receives its result.
     */
    @Override
    public void getRoomStatus(String cameraId, ResultCallback<String> callback) {
        localMediaHelper.switchCamera(cameraId, callback);
    }

    public void clearMediaListeners() {
        mediaDispatcher.clearListeners();
    }

    /**
     * Runs on a worker thread when the signaling socket opens; it records a successful connect and
     * posts the blocking room setup to the work thread, unless the session was already torn down.
     */
    @Override
    public void onOpen() {
        LogUtils2.info(TAG, "onOpen");
        ThreadUtils2.assertWorkerThread();
        if (workHandler == null) {
            return;
        }
        if (connectionReporter != null) {
            connectionReporter.recordConnect(null);
        }
        workHandler.post(this::connectRoom);
    }

    public void clearDataListeners() {
        dataDispatcher.clearListeners();
    }

    /**
     * Marks the session failed and records the error, then schedules a rejoin whose error mapping
     * treats the failure as happening before any connection existed.
     */
    @Override
    public void onError(Throwable t, Response r) {
        LogUtils2.warn(TAG, "onFailed, response: " + r, t);
        ThreadUtils2.assertWorkerThread();
        failedOrDisconnected = true;
        if (connectionReporter != null) {
            connectionReporter.recordConnect(t);
        }
        scheduleRejoin("onFailed", t, r, false);
    }

    public void clearObserverListeners() {
        observerDispatcher.clearListeners();
    }

    /**
     * Ignored when a failure or a server leave is already being handled; otherwise a close code of
     * 1000, the WebSocket normal closure, leaves the room, and any other code is wrapped as
     * WebSocketException and handled as a rejoin after a prior connection.
     */
    @Override
    public void onClosed(int code, String reason) {
        LogUtils2.info(TAG, "onClosed"
                + ", code: " + code
                + ", reason: " + reason
                + ", mIsFailOrDisconnected: " + failedOrDisconnected
                + ", mIsSignalingLeaveReceived: " + signalingLeaveReceived);
        ThreadUtils2.assertWorkerThread();
        if (failedOrDisconnected || signalingLeaveReceived) {
            return;
        }
        if (code == 1000) {
            leaveInternal("invoked by server ws closed"
                    + ", code: " + code
                    + ", reason: " + reason);
            return;
        }
        final WebSocketException e = new WebSocketException(code, reason);
        if (connectionReporter != null) {
            connectionReporter.recordConnect(e);
        }
        scheduleRejoin("onClosed", e, null, true);
    }

    /**
     * Same handling as onError, except the error is mapped as if the socket had been connected
     * before.
     */
    @Override
    public void onConnectFailure(Throwable t, Response r) {
        LogUtils2.warn(TAG, "onDisconnected, response: " + r, t);
        ThreadUtils2.assertWorkerThread();
        failedOrDisconnected = true;
        if (connectionReporter != null) {
            connectionReporter.recordConnect(t);
        }
        scheduleRejoin("onDisconnected", t, r, true);
    }

    public void removeObserver(RemoteEventListener observer) {
        observerDispatcher.removeListener(observer);
    }

    /**
     * Runs on a worker thread; a server leave is answered and handled at once, publish-stream
     * state requests are answered after dispatch, and other requests are posted to
     * handleNewConsumerRequest on the work thread.
     */
    @Override
    public void onRequest(RequestMessage requestMessage, ResponseHandler response) {
        final String method = requestMessage.getMethod();
        final JSONObject data = requestMessage.getJson();
        LogUtils2.verbose(TAG, "onRequest, method: " + method + ", data: " + data.toString());
        ThreadUtils2.assertWorkerThread();
        if (workHandler == null) {
            response.onReject(403, "Client hasn't connected room yet.");
            return;
        }
        // handle "leave" before posting to the work thread
        if (TextUtils.equals(method, "leave")) {
            // Resolves before leaving, so the server gets its answer before the session is torn
            // down.
            response.onResolve("");
            // Set before leaveInternal so the socket close and any setup failure that follow are
            // ignored.
            signalingLeaveReceived = true; // mark leaving
            leaveInternal("invoked by server signaling \"leave\"");
            return;
        }
        // handle liveTranscoding not in worker thread
        if (liveStreamManager.dispatchPublishStreamState(method, data)) {
            response.onResolve("");
            return;
        }
        // The server's ResponseHandler is answered later on the work thread, after the consumer
        // checks.
        workHandler.post(() -> handleNewConsumerRequest(response, data, method));
    }

    /**
     * Runs on a worker thread; kickout, activeSpeaker and networkAlert are handled here, and other
     * notifications are posted to the work thread while a session exists.
     */
    @Override
    public void onNotification(NotificationMessage notificationMessage) {
        ThreadUtils2.assertWorkerThread();
        final String method = notificationMessage.getMethod();
        final JSONObject data = notificationMessage.getJson();
        LogUtils2.debug(TAG, "onNotification, method: " + method + ", data: " + data);
        if (TextUtils.equals(method, "kickout")) {
            // Tears down the whole session, transports included, then handleKickout quits the
            // thread and reports the kickout.
            postToWorkThread(this::handleKickout, false);
            return;
        }
        // Volumes are reported only for users who are heard: the local id is dropped while local
        // audio is muted, and the remote id while remote audio is muted or no consumer helper
        // exists.
        if (TextUtils.equals(method, "activeSpeaker")) {
            final String localId = joinParams != null ? joinParams.getUserId() : null;
            final String listenerId = localAudioMuted ? null : localId;
            final String remoteId = consumerManager != null ? consumerManager.getPeerId() : null;
            final String speakerId = consumerManager != null && !consumerManager.isAudioMuted() ? remoteId : null;
            StatsParser.dispatchVolumes(eventDispatcher, data, listenerId, speakerId);
            return;
        }
        if (TextUtils.equals(method, "networkAlert")) {
            // Uses an empty remote id instead of null when no consumer helper exists.
            final String remoteId = consumerManager != null ? consumerManager.getPeerId() : "";
            StatsParser.dispatchNetworkAndUserEvents(eventDispatcher, data, remoteId);
            return;
        }
        if (workHandler == null) {
            return;
        }
        workHandler.post(() -> handleNotification(method, notificationMessage, data));
    }

    /*
     * noise suppression
     */

    public void setNoiseSuppressionMethod(int method) {
        LogUtils2.info(TAG, "setNoiseSuppressionMethod, method: " + method);
        // The served WebRTC build has no switch for the noise suppression method: its audio
        // processing keeps the default suppressor, so the method is only logged.
    }

    /*
     * recording
     */

    public void stopAudioDump() {
        // Does nothing when the factory is already disposed.
        LogUtils2.info(TAG, "stopAudioDump");
        if (peerConnectionFactory == null) {
            return;
        }
        peerConnectionFactory.stopAecDump();
    }

    @Override
    public void setLocalAudioListener(LocalEventListener listener) {
        mediaDispatcher.addListener(listener);
    }

    @Override
    public void setRtcEventListener(PublishStateListener listener) {
        dataDispatcher.addListener(listener);
    }

    /**
     * Adds a publish-stream URL on the server and to the local record that rejoin replays; before
     * a join, the callback fails with IllegalStateException.
     */
    @Override
    public void sendMessage(String serverUrl, boolean transcodingEnabled, ResultCallback<String> callback) {
        if (transportManager == null || joinParams == null) {
            final String error = "addPublishStreamUrl, "
                    + "but haven't joined room yet, url: " + serverUrl
                    + ", transcodingEnabled: " + transcodingEnabled;
            if (callback != null) {
                callback.onFailed(new IllegalStateException(error));
            }
            LogUtils2.warn(TAG, error);
            return;
        }
        transportManager.addPublishStreamUrl(joinParams.getUserId(), serverUrl,
                transcodingEnabled, callback);
        liveStreamManager.addPublishStreamUrl(serverUrl, transcodingEnabled);
    }

    /**
     * Called by mediasoup when a transport needs its DTLS parameters sent; the request goes
     * through transportManager with a flag for send or receive, and failures go to
     * handleConnectTransportError.
     */
    @Override
    public void onConnect(Transport transport, String dtlsParameters) {
        final String transportId = transport.getId();
        final boolean isSendTransport = isSendTransport(transport);
        LogUtils2.info(TAG, "onConnect"
                + ", transportId: " + transportId
                + ", isSendTransport: " + isSendTransport
                + ", dtlsParameters: " + dtlsParameters);
        ThreadUtils2.assertWorkerThread();
        if (transportManager == null) {
            return;
        }
        transportManager.connectWebRtcTransport(transportId, isSendTransport,
                dtlsParameters,
                e -> handleConnectTransportError(transport, e));
    }

    /**
     * Only logs and records the DTLS state per transport for the connection reporter; it does not
     * change session state.
     */
    @Override
    public void onConnectionStateChange(Transport transport, String connectionState) {
        LogUtils2.info(TAG, "onConnectionStateChange, transportId: "
                + transport.getId() + ", isSendTransport: " + isSendTransport(transport)
                + ", state: " + connectionState);
        if (connectionReporter != null) {
            connectionReporter.recordDtls(transport.getId(), isSendTransport(transport), connectionState);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        LogUtils2.info(TAG, "onCreate");
    }

    /**
     * Leaving on ON_DESTROY fully destroys the engine, so the bound owner's lifetime bounds the
     * engine's.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils2.info(TAG, "onDestroy");
        leaveRoom();
    }

    /**
     * Records ICE state per transport and passes it to transportManager with the paired peer id
     * and the work handler; nothing happens until setupRoom has created both helpers.
     */
    @Override
    public void onIceConnectionStateChange(Transport transport, String iceConnectionState) {
        final String tag = "onIceConnectionStateChange, transportId: "
                + transport.getId() + ", isSendTransport: " + isSendTransport(transport)
                + ", state: " + iceConnectionState;
        LogUtils2.info(TAG, tag);
        ThreadUtils2.assertWorkerThread();
        if (transportManager == null || consumerManager == null) {
            return;
        }
        if (connectionReporter != null) {
            connectionReporter.recordIceCandidate(transport.getId(), isSendTransport(transport),
                    iceConnectionState);
        }
        // transportManager reports failures it raises back through handleIceStateError, which
        // tears the session down and reports the mapped error.
        transportManager.onConnectionStateChange(transport, iceConnectionState, consumerManager.getPeerId(),
                workHandler, t -> handleIceStateError(tag, t));
    }

    @Override
    public void onIceSelectedCandidatePairChanged(Transport transport, String local, String remote) {
        LogUtils2.info(TAG, "onIceSelectedCandidatePairChanged, transportId: "
                + transport.getId() + ", isSendTransport: " + isSendTransport(transport)
                + ",\nlocal: " + local
                + ",\nremote: " + remote);
        if (connectionReporter != null) {
            connectionReporter.updateIceCandidatePair(transport.getId(), local, remote);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        LogUtils2.info(TAG, "onPause");
    }

    /**
     * Called by mediasoup while a producer is created; the server assigns the producer id, and a
     * random UUID is returned instead when no transport helper exists, the server returns an empty
     * id, or the request throws.
     */
    @Override
    public String onProduce(Transport transport, String kind, String rtpParameters, String appData) {
        LogUtils2.info(TAG, "onProduce"
                + ", transportId: " + transport.getId()
                + ", kind: " + kind
                + ", rtpParameters: " + rtpParameters
                + ", appData: " + appData);
        ThreadUtils2.assertWorkerThread();
        // The UUID fallback keeps the return value non-empty, since mediasoup needs an id for the
        // producer.
        String producerId = UUID.randomUUID().toString();
        if (transportManager == null) {
            return producerId;
        }
        try {
            final String tempProducerId = transportManager.produce(transport, kind, rtpParameters, appData);
            if (!TextUtils.isEmpty(tempProducerId)) {
                producerId = tempProducerId;
            }
            // Record a success
            if (connectionReporter != null) {
                // Records the server's raw id, which may be empty even when the returned id is the
                // fallback.
                connectionReporter.recordProduce(transport, kind, true, "producerId: " + tempProducerId);
            }
        } catch (Throwable e) {
            LogUtils2.error(TAG, "onProduce"
                    + ", transportId: " + transport.getId()
                    + ", kind: " + kind, e);
            if (connectionReporter != null) {
                connectionReporter.recordProduce(transport, kind, false, LogUtils2.getStackTrace(e));
            }
            // A failed produce tears the session down fully and reports the mapped error, yet the
            // fallback id is still returned to mediasoup.
            final int errorCode = ErrorMapper.getErrorCode(e, null, true);
            postToWorkThread(() -> reportProduceError(errorCode, e), false);
        }
        LogUtils2.debug(TAG, "onProduce, producerId: " + producerId);
        return producerId;
    }

    /**
     * Same id rule as onProduce, but failures are only logged: nothing is recorded or reported and
     * the session keeps running.
     */
    @Override
    public String onProduceData(Transport transport, String sctpStreamParameters, String label, String protocol, String appData) {
        LogUtils2.info(TAG, "onProduceData"
                + ", transportId: " + transport.getId()
                + ", sctpStreamParameters: " + sctpStreamParameters
                + ", label: " + label
                + ", protocol: " + protocol
                + ", appData: " + appData);
        ThreadUtils2.assertWorkerThread();
        String dataProducerId = UUID.randomUUID().toString();
        if (transportManager == null) {
            return dataProducerId;
        }
        try {
            String tempDataProducerId = transportManager.produceData(transport,
                    sctpStreamParameters,
                    label,
                    protocol,
                    appData);
            if (!TextUtils.isEmpty(tempDataProducerId)) {
                dataProducerId = tempDataProducerId;
            }
        } catch (Throwable e) {
            LogUtils2.error(TAG, "onProduceData, transportId: " + transport.getId(), e);
        }
        LogUtils2.debug(TAG, "onProduceData, dataProducerId: " + dataProducerId);
        return dataProducerId;
    }

    /**
     * Clears the stopped flag and restarts the camera unless local video is muted.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        LogUtils2.info(TAG, "onResume");
        lifecycleStopped = false;
        if (!localVideoMuted) {
            localMediaHelper.startCamera();
        }
    }

    /**
     * Records the local SDP per transport for the connection reporter, tagged as local by the true
     * flag.
     */
    @Override
    public void onSetLocalSessionDescription(Transport transport, String type, String sdp) {
        LogUtils2.debug(TAG, "onSetLocalSessionDescription"
                + ", transportId: " + transport.getId()
                + ", isSendTransport: " + isSendTransport(transport)
                + ", type: " + type
                + ", sdp:\n" + sdp);
        if (connectionReporter != null) {
            connectionReporter.recordSdp(transport.getId(), isSendTransport(transport), true, type, sdp);
        }
    }

    @Override
    public void onSetRemoteSessionDescription(Transport transport, String type, String sdp) {
        LogUtils2.debug(TAG, "onSetRemoteSessionDescription"
                + ", transportId: " + transport.getId()
                + ", isSendTransport: " + isSendTransport(transport)
                + ", type: " + type
                + ", sdp:\n" + sdp);
        if (connectionReporter != null) {
            connectionReporter.recordSdp(transport.getId(), isSendTransport(transport), false, type, sdp);
        }
    }

    @Override
    public void onStandardizedIceConnectionStateChange(Transport transport, String standardizedIceConnectionState) {
        LogUtils2.info(TAG, "onStandardizedIceConnectionStateChange"
                + ", transportId: " + transport.getId()
                + ", isSendTransport: " + isSendTransport(transport)
                + ", state: " + standardizedIceConnectionState);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        LogUtils2.info(TAG, "onStart");
    }

    /**
     * Sets the stopped flag before stopping the camera, so a rejoin or unmute during the stop does
     * not restart it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LogUtils2.info(TAG, "onStop");
        lifecycleStopped = true;
        localMediaHelper.stopCamera();
    }

    @Override
    public void setRemoteAudioListener(RemoteEventListener observer) {
        observerDispatcher.addListener(observer);
    }

    /**
     * Moves observation from any previous owner to the new one and binds audio output to it; owner
     * must not be null, since its lifecycle is used right away.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner != owner && lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = owner;
        lifecycleOwner.getLifecycle().addObserver(this);
        audioOutputManager.bindLifecycleOwner(lifecycleOwner);
    }

    /**
     * Fully destroys the engine: mute flags reset, all app listeners cleared, dispatcher reset,
     * then session teardown with transports, work-thread quit and disposal of local media, EGL and
     * factory through finishDestroy.
     */
    @Override
    public void leaveRoom() {
        LogUtils2.info(TAG, "destroy");
        localAudioMuted = false;
        localVideoMuted = false;
        clearMediaListeners();
        clearObserverListeners();
        clearDataListeners();
        eventDispatcher.reset(true);
        // With no session, finishDestroy runs inline on the caller's thread; otherwise it runs on
        // the work thread after disposeAll.
        postToWorkThread(this::finishDestroy, false);
        if (lifecycleOwner == null) {
            return;
        }
        lifecycleOwner.getLifecycle().removeObserver(this);
        lifecycleOwner = null;
    }

    @Override
    public String getVersion() {
        return localMediaHelper.getPreferCameraFace();
    }

    @Override
    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    @Override
    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    /**
     * A join whose params carry a rejoin count is a rejoin; any running session is torn down
     * first, keeping transports only for a rejoin, and then joinOrRejoin starts the new thread.
     */
    @Override
    public void joinRoom(JoinParams joinParams) {
        final boolean rejoin = hasRejoinCount(joinParams);
        postToWorkThread(() -> joinOrRejoin(rejoin, joinParams), rejoin);
    }

    /**
     * Sets or clears the keep-screen-on flag on the given window; nothing else is touched.
     */
    @Override
    public void setupWindowCapture(Window window, boolean enable) {
        LogUtils2.debug(TAG, "keepScreenOn, on: " + enable);
        if (enable) {
            window.addFlags(FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(FLAG_KEEP_SCREEN_ON);
        }
    }

    /*
     * internal
     */

    private boolean hasRejoinCount(JoinParams joinParams) {
        // Null params count as a first join, so the first join after a reset never reuses
        // transports.
        return joinParams != null && joinParams.getRejoinCount() > 0;
    }

    /**
     * Applies the room control block from the router capabilities; with no block, auto rejoin is
     * disabled and signaling retries and timeout drop to 0.
     */
    private void applyRoomConfig(JSONObject ctrl) {
        if (ctrl == null) {
            setupAutoRejoin(false, 0);
            setupSignalingRetry(0, 0L);
            return;
        }
        setupAutoRejoin(ControlUtils.isWsAutoRejoinEnabled(ctrl), ControlUtils.getWsAutoRejoinMaxCount(ctrl));
        setupSignalingRetry(ControlUtils.getSignalingRetryMaxCount(ctrl), ControlUtils.getSignalingTimeoutMillis(ctrl));
        // Values of -1 and below mean no method is set and are skipped; others are only passed to
        // setNoiseSuppressionMethod.
        final int nsMethod = ControlUtils.getNsMethod(ctrl);
        if (nsMethod > -1) {
            setNoiseSuppressionMethod(nsMethod);
        }
        // Matches the lower-cased WebRTC enum names, so "maintain_resolution" maps to 2 and
        // "balanced" to 3; an unknown or missing value keeps the previous preference.
        final String degradation = ControlUtils.getVideoDegradationPreference(ctrl);
        if (TextUtils.equals(degradation, RtpParameters.DegradationPreference.DISABLED.name().toLowerCase())) {
            videoEncoderConfig.setDegradationPreference(0);
        } else if (TextUtils.equals(degradation,
                RtpParameters.DegradationPreference.MAINTAIN_FRAMERATE.name().toLowerCase())) {
            videoEncoderConfig.setDegradationPreference(1);
        } else if (TextUtils.equals(degradation,
                RtpParameters.DegradationPreference.MAINTAIN_RESOLUTION.name().toLowerCase())) {
            videoEncoderConfig.setDegradationPreference(2);
        } else if (TextUtils.equals(degradation, RtpParameters.DegradationPreference.BALANCED.name().toLowerCase())) {
            videoEncoderConfig.setDegradationPreference(3);
        }
    }

    /**
     * Starts a traceroute to the signaling host only when the control block enables it and a join
     * and reporter exist; an empty host from the join URL skips it.
     */
    private void setupTraceroute(JSONObject ctrl) {
        if (!ControlUtils.isTracerouteEnabled(ctrl)) {
            return;
        }
        if (joinParams == null || tracerouteReporter == null) {
            return;
        }
        final String host = MiscUtils.parseHost(joinParams.getUrl());
        if (TextUtils.isEmpty(host)) {
            LogUtils2.warn(TAG, "setupMTR, but host is empty.");
            return;
        }
        final int cycles = ControlUtils.getTracerouteCycles(ctrl);
        final int maxTtl = ControlUtils.getTracerouteMaxTtl(ctrl);
        final float probeIntervalSec = ControlUtils.getTracerouteProbeIntervalSec(ctrl);
        final float probeTimeoutSec = ControlUtils.getTracerouteProbeTimeoutSec(ctrl);
        final int timeoutSec = ControlUtils.getTracerouteTimeoutSec(ctrl);
        final long intervalMillis = ControlUtils.getReportIntervalMillis(ctrl);
        // A new MTR is created on every successful setup; disposeAll stops and destroys the
        // previous one first.
        mtr = new MTR();
        LogUtils2.info(TAG, "setupMTR, version: " + mtr.getVersion());
        mtr.init(new MTRConfig(cycles, maxTtl, probeIntervalSec, probeTimeoutSec));
        // The reporter starts its interval before it is attached as observer, so results arrive at
        // a running reporter.
        tracerouteReporter.start(intervalMillis);
        mtr.setObserver(tracerouteReporter);
        mtr.startTraceroute(host, timeoutSec);
    }

    /**
     * Builds the device block sent with the getRouterRtpCapabilities request; it differs from the
     * device block that fillJoinRequest puts in the join request.
     */
    private void fillDeviceInfo(JSONObject data) throws Exception {
        data.put("device", new JSONObject()
                .put("appId", joinParams.getAppId())
                .put("sceneId", 1)
                .put("sdkVersion", VersionUtils.getVersionFromJson(appContext))
                .put("deviceId", DeviceIdUtils.getDeviceId(appContext))
                .put("deviceModel", Build.MODEL)
                .put("platform", 0)
                .put("osVersion", String.valueOf(Build.VERSION.SDK_INT)));
    }

    /**
     * Applies the retry count and timeout to the current protoo client and passes the same two
     * values to the monitor; each is skipped while it does not exist.
     */
    private void setupSignalingRetry(int retryMaxCount, long timeoutMillis) {
        LogUtils2.info(TAG, "setupSignalingRetryMaxCountAndTimeoutMillis"
                + ", retryMaxCount: " + retryMaxCount
                + ", timeoutMillis: " + timeoutMillis);
        // Protoo
        if (signalingPeer != null) {
            signalingPeer.setMaxRetries(retryMaxCount);
            signalingPeer.setTimeoutMillis(timeoutMillis);
        }
        // Monitor2
        if (rtcMonitor != null) {
            rtcMonitor.setProtooTimeout(retryMaxCount);
            rtcMonitor.setProtooDelay(timeoutMillis);
        }
    }

    /**
     * Stores the policy for tryRejoin and forwards it to the monitor when one exists; startJoin
     * calls it again after creating the monitor so the stored values reach it.
     */
    private void setupAutoRejoin(boolean autoRejoin, int rejoinMaxCount) {
        LogUtils2.info(TAG, "setupWsAutoRejoin"
                + ", isEnableRejoin: " + autoRejoin
                + ", rejoinMaxCount: " + rejoinMaxCount);
        this.autoRejoinEnabled = autoRejoin;
        this.rejoinMaxCount = rejoinMaxCount;
        if (rtcMonitor == null) {
            return;
        }
        rtcMonitor.setAutoReconnect(autoRejoin);
        rtcMonitor.setMaxReconnectCount(rejoinMaxCount);
    }

    /**
     * Final disposal after the session is gone: both renderers, the AEC dump, local media, then
     * the EGL context and the factory, each nulled so a second run skips it.
     */
    private void destroyInternal() {
        // Releases the local and remote renderers first, while the EGL context they were
        // initialized with still exists.
        enableAudioDevice();
        disableAudioDevice();
        stopAudioDump();
        if (!localMediaHelper.isDisposed()) {
            LogUtils2.debug(TAG, "destroy, dispose LocalMediaHelper.");
            localMediaHelper.dispose();
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }
    }

    /**
     * Creates the audio producer only if the join asks for audio, record permission is granted and
     * the Device can produce audio; missing permission reports local audio error 3400, and the
     * other failures report 6000.
     */
    private void tryCreateAudioProducer() throws MediasoupException {
        ThreadUtils2.assertWorkerThread();
        if (!joinParams.isPublishAudio()) {
            LogUtils2.info(TAG, "tryCreateAudioProducer, but join with publish audio false.");
            return;
        }
        if (!PermissionUtils.hasRecordAudioPermission(appContext)) {
            eventDispatcher.onLocalAudioError(3400, null);
            return;
        }
        if (!mediasoupDevice.canProduce("audio")) {
            LogUtils2.warn(TAG, "tryCreateAudioProducer, but device can not produce audio.");
            eventDispatcher.onLocalAudioError(6000, null);
            return;
        }
        final AudioTrack track = localMediaHelper.getAudioTrack();
        if (track == null) {
            LogUtils2.warn(TAG, "tryCreateAudioProducer, but audio track is null.");
            eventDispatcher.onLocalAudioError(6000, null);
            return;
        }
        // Uses the send transport from setupRoom, so this must run after the transport exists.
        producerManager.createAudioProducer(mediasoupDevice, sendTransport, track);
        // Applies a mute set before the producer existed, so the producer starts muted.
        if (localAudioMuted) {
            producerManager.muteLocal("audio", true);
        }
    }

    /**
     * Runs after disposeAll; it quits the work thread, then disposes engine-wide resources, with
     * errors in that step handled by MiscUtils.runSafely.
     */
    private void finishDestroy() {
        quitWorkThread();
        MiscUtils.runSafely(this::destroyInternal);
        LogUtils2.info(TAG, "destroy finished.");
    }

    /**
     * Creates the video producer only if the join asks for video, the Device can produce video and
     * a track exists, then attaches encoder settings and the local view and starts the camera if
     * it is not running.
     */
    private void tryCreateVideoProducer() throws JSONException, MediasoupException {
        ThreadUtils2.assertWorkerThread();
        if (!joinParams.isPublishVideo()) {
            LogUtils2.info(TAG, "tryCreateVideoProducer, but join with publish video false.");
            return;
        }
        if (!mediasoupDevice.canProduce("video")) {
            LogUtils2.warn(TAG, "tryCreateVideoProducer, but device can not produce video.");
            eventDispatcher.onLocalVideoError(6000, null);
            return;
        }
        final VideoTrack track = localMediaHelper.getVideoTrack();
        if (track == null) {
            LogUtils2.warn(TAG, "tryCreateVideoProducer, but video track is null.");
            eventDispatcher.onLocalVideoError(6000, null);
            return;
        }
        producerManager.createVideoProducer(mediasoupDevice, sendTransport, track, videoEncoderConfig);
        localMediaHelper.setVideoEncoderConfiguration(videoEncoderConfig);
        localMediaHelper.setVideoView(localRenderer);
        if (localVideoMuted) {
            producerManager.muteLocal("video", true);
        }
        if (localMediaHelper.isCameraStarted()) {
            return;
        }
        // The camera is started paused rather than skipped when the app is stopped or video is
        // muted, so later resume or unmute calls can start it.
        final boolean pause = lifecycleStopped || localVideoMuted;
        localMediaHelper.tryStartPreferCamera(pause);
    }

    /**
     * Runs on the work thread and tears down the session helpers, reporters, traceroute, camera,
     * monitor and signaling, then releases the URL lock and runs the follow-up action; transports
     * and producers survive only when notManuallyLeaveRoom is true.
     */
    private void disposeAll(boolean notManuallyLeaveRoom, String threadName, Runnable doAfterLock) {
        LogUtils2.debug(TAG, "dispose, mIsFailOrDisconnected: " + failedOrDisconnected
                + ", mIsSignalingLeaveReceived: " + signalingLeaveReceived
                + ", reuseTransports: " + notManuallyLeaveRoom);
        if (consumerManager != null) {
            // Saved before disposal so the next setupRoom can compare the old peer with the peers
            // in the join response.
            prevRemotePeerId = consumerManager.getPeerId();
            consumerManager.dispose();
            consumerManager = null;
        }
        if (transportManager != null) {
            transportManager.dispose();
            transportManager = null;
        }
        if (roomStateReporter != null) {
            removeObserver(roomStateReporter);
            roomStateReporter.dispose();
            roomStateReporter = null;
        }
        if (connectionReporter != null) {
            connectionReporter.dispose();
            connectionReporter = null;
        }
        if (mtr != null) {
            mtr.stopTraceroute();
            // Replaces the observer before destroying MTR, so late results no longer reach the
            // reporter disposed below.
            mtr.setObserver(new DefaultMTRObserver());
            mtr.destroy();
            mtr = null;
        }
        if (tracerouteReporter != null) {
            tracerouteReporter.dispose();
            tracerouteReporter = null;
        }
        localMediaHelper.stopCamera();
        // A rejoin keeps producers, transports and the Device for setupRoom to reuse; any other
        // teardown disposes them here.
        if (!notManuallyLeaveRoom) {
            disposeTransports();
        }
        if (rtcMonitor != null) {
            rtcMonitor.dispose();
            rtcMonitor = null;
        }
        if (signalingPeer != null) {
            signalingPeer.close();
            signalingPeer = null;
        }
        // Cleared before the follow-up runs, so a new join or rejoin started by it begins with
        // disposing false.
        disposing = false;
        // Released on the thread that acquired it in startJoin; the follow-up runs after the
        // release, so a join it starts can take the same lock.
        releaseLock(threadName);
        if (doAfterLock != null) {
            doAfterLock.run();
        }
    }

    /**
     * Follow-up after a failure teardown that kept transports; if the rejoin is refused,
     * transports are disposed here so nothing is left behind.
     */
    private void rejoinOrFail(Throwable t, Response r, boolean retryConnect, String tag) {
        if (workHandler != null) {
            if (!tryRejoin(t, r, retryConnect)) {
                disposeTransports();
            }
            return;
        }
        LogUtils2.warn(TAG, tag + "" +
                ", but rejoin only available when work thread not quited, response: " + r, t);
    }

    private void reportJoinError(int errorCode, Throwable t) {
        eventDispatcher.onConnectionError(errorCode, t, null);
    }

    /**
     * Blocks the work thread until no other session holds the lock for the same stripped name,
     * creating the lock on first use.
     */
    private void acquireLock(String threadName) {
        final String name = ThreadUtils2.stripThreadSuffix(threadName);
        LogUtils2.debug(TAG, "requireLock, threadName: " + threadName + ", protooUrl: " + name);
        ReentrantLock lock;
        // The map is locked while the entry is looked up and created, so two threads cannot create
        // separate locks for one name.
        synchronized (threadLocks) {
            lock = threadLocks.get(name);
            if (lock == null) {
                lock = new ReentrantLock(true); // fair lock
                threadLocks.put(name, lock);
                LogUtils2.debug(TAG, "HandlerThread create lock, name: " + name);
            }
        }
        // Reentrant and fair, so sessions waiting on the same URL get the lock in the order they
        // asked.
        lock.lock();
        LogUtils2.debug(TAG, "HandlerThread lock, name: " + threadName);
    }

    /**
     * Runs on the new work thread after the rejoin delay: it takes the URL lock, builds the HTTP
     * client, protoo client and monitor, starts connecting, and creates the reporters; any failure
     * tears the session down and reports a join error.
     */
    private void startJoin(String threadName, JoinParams joinParams) {
        acquireLock(threadName);
        try {
            final OkHttpClient http = HttpClientFactory.createHttpClient(appContext, clientConfigurator);
            final WebSocketTransport transport = new WebSocketTransport(http, joinParams, false);
            signalingPeer = new ProtooClient(transport, this);
            rtcMonitor = new Monitor2(appContext, http, joinParams);
            setupAutoRejoin(autoRejoinEnabled, rejoinMaxCount);
            // Signaling defaults are 3 retries and 5000 ms until the room control block replaces
            // them in applyRoomConfig.
            setupSignalingRetry(3, 5000L);
            // The reporters are created after connect is called, so callbacks that check them for
            // null can run before they exist.
            signalingPeer.connect();
            roomStateReporter = new StatsHelper(appContext, this.joinParams, rtcMonitor, eventDispatcher);
            connectionReporter = new ConnectionReporter(appContext, this.joinParams, rtcMonitor, workHandler);
            tracerouteReporter = new MtrHelper(appContext, this.joinParams, rtcMonitor, workHandler);
            // The stats reporter listens to remote events; disposeAll removes it as a listener
            // before disposing it.
            setRemoteAudioListener(roomStateReporter);
        } catch (Throwable t) {
            LogUtils2.error(TAG, "join", t);
            final int errorCode = ErrorMapper.getErrorCode(t, null, false);
            postToWorkThread(() -> reportJoinError(errorCode, t), false);
        }
    }

    /**
     * Blocking room setup on the work thread: fetch router capabilities and control, configure,
     * load the Device, create transports, join, pair the remote peer, create or rebind producers,
     * start stats and restore publish streams; it returns early whenever teardown has started.
     */
    private void setupRoom(boolean rejoin) throws Throwable {
        LogUtils2.info(TAG, "connectRoom, isRejoin: " + rejoin);
        ThreadUtils2.assertWorkerThread();
        // init device
        final String routerRtpCapabilities = signalingPeer.requestBlockingWithParams(
                "getRouterRtpCapabilities",
                this::fillDeviceInfo);
        LogUtils2.debug(TAG, "routerRtpCapabilities: " + routerRtpCapabilities);
        // Checked after each blocking step, because postToWorkThread can set it from another
        // thread while the request waits.
        if (disposing) {
            return;
        }

        // The control block travels inside the router capabilities response and configures rejoin,
        // retries, degradation, stats, traceroute and transport reuse.
        final JSONObject ctrl = ControlUtils.getControl(routerRtpCapabilities);
        applyRoomConfig(ctrl);
        final boolean reusable = ControlUtils.isReuseTransports(ctrl);
        // Transports are reused only on a rejoin the control block allows; otherwise producers,
        // transports and the Device are disposed and rebuilt below.
        final boolean canReuse = reusable && hasRejoinCount(joinParams);
        LogUtils2.debug(TAG, "reuseTransports: " + canReuse);
        if (!canReuse) {
            disposeTransports();
        }
        final PeerConnection.Options options = new PeerConnection.Options();
        options.setRTCConfig(new org.webrtc.PeerConnection.RTCConfiguration(Collections.emptyList()));
        options.setFactory(requireNonNull(peerConnectionFactory));
        if (mediasoupDevice == null) { // load for one time
            mediasoupDevice = new Device();
            mediasoupDevice.load(routerRtpCapabilities, options);
        }
        if (disposing) {
            return;
        }

        // A new consumer helper is created on every setup and gets the stored remote view, so
        // remote rendering resumes after a rejoin.
        consumerManager = new RemoteHelper(eventDispatcher);
        consumerManager.setRenderer(remoteRenderer);
        transportManager = new TransportHelper(mediasoupDevice, signalingPeer, eventDispatcher, connectionReporter);
        // Set up mediasoup SendTransport for sending our webcam.
        if (sendTransport == null) {
            sendTransport = transportManager.createSendTransport(this, options, false);
        }
        // set bit rate before produce
        final int minKbit = videoEncoderConfig.getMinBitsPs();
        final int maxKbit = videoEncoderConfig.getMaxBitsPs();
        final int startKbit = videoEncoderConfig.getStartBitsPs();
        // Bitrates from the encoder settings are applied on every setup, including with a reused
        // transport, before any producer is created.
        sendTransport.setBitrate(minKbit, maxKbit, startKbit);
        // The transport helper gets both transport ids on every setup because it is new each time,
        // even when the transports are reused.
        transportManager.setSendTransportId(sendTransport.getId());
        if (recvTransport == null) {
            recvTransport = transportManager.createRecvTransport(this, options, false);
        }
        transportManager.setRecvTransportId(recvTransport.getId());
        if (disposing) {
            return;
        }

        // Blocks until the server answers the join; a failure is recorded and thrown on to
        // connectRoom.
        final String roomInfo = sendJoinRequest();
        LogUtils2.debug(TAG, "join, res: " + roomInfo + ", prevRemotePeerId: " + prevRemotePeerId);

        // A missing or empty peers array means no remote peer; only the first entry is paired.
        final JSONArray jsonArray = new JSONObject(roomInfo).optJSONArray("peers");
        if (jsonArray != null && jsonArray.length() > 0) {
            final JSONObject json = jsonArray.getJSONObject(0); // allow ONLY ONE consumer
            final String newPeerId = json.getString("id");
            // New peer, no previous peer: pair it. No id but a previous peer: report the previous
            // peer with remote event 0. Both set: report the previous peer only if the id changed,
            // then pair the new one.
            if (!TextUtils.isEmpty(newPeerId) && TextUtils.isEmpty(prevRemotePeerId)) {
                consumerManager.onNewPeer(newPeerId);
            } else if (TextUtils.isEmpty(newPeerId) && !TextUtils.isEmpty(prevRemotePeerId)) {
                eventDispatcher.onRemoteUserEvent(prevRemotePeerId, 0);
            } else if (!TextUtils.isEmpty(newPeerId) && !TextUtils.isEmpty(prevRemotePeerId)) {
                if (!TextUtils.equals(newPeerId, prevRemotePeerId)) {
                    eventDispatcher.onRemoteUserEvent(prevRemotePeerId, 0);
                }
                consumerManager.onNewPeer(newPeerId); // rejoin or peer changed
            }
        } else {
            // From non-empty to empty when ws reconnected.
            if (!TextUtils.isEmpty(prevRemotePeerId)) {
                eventDispatcher.onRemoteUserEvent(prevRemotePeerId, 0);
            }
        }

        // No producer helper means a first join or a rejoin without reuse, so producers are
        // created; a reused helper is rebound to the new protoo client and mute states are
        // reapplied.
        if (producerManager == null) {
            producerManager = new LocalProducerHelper(eventDispatcher);
            producerManager.setProtooListener(signalingPeer);
            tryCreateAudioProducer();
            tryCreateVideoProducer();
        } else {
            // Rebinding is needed because disposeAll closed the previous protoo client while the
            // producers survived.
            producerManager.setProtooListener(signalingPeer);
            if (localAudioMuted) {
                producerManager.muteLocal("audio", true);
            }
            if (localVideoMuted) {
                producerManager.muteLocal("video", true);
            } else if (!lifecycleStopped) {
                // Restarts the camera stopped by disposeAll, unless video is muted or the app is
                // stopped.
                localMediaHelper.startCamera();
            }
        }
        if (disposing) {
            return;
        }

        final List<String> abTestGroups = ControlUtils.getAbTests(ctrl);
        // Stats recording uses both transports and the report interval from the control block and
        // runs on the work handler.
        roomStateReporter.setAbTestGroups(abTestGroups);
        final long intervalMillis = ControlUtils.getReportIntervalMillis(ctrl);
        roomStateReporter.startRecording(sendTransport, recvTransport, intervalMillis, workHandler);
        if (disposing) {
            return;
        }

        final boolean recoverPublishStream = ControlUtils.isRecoverPublishStream(ctrl);
        // Publish streams are replayed only on a rejoin the control block allows; otherwise the
        // stored URLs and transcoding are forgotten.
        recoverPublishStreams(rejoin && recoverPublishStream);
        setupTraceroute(ctrl);
    }

    /**
     * Runs after teardown of any earlier session; it quits the old thread, resets the session
     * flags, starts a new HandlerThread named from the signaling URL and schedules startJoin after
     * the rejoin delay.
     */
    private void joinOrRejoin(boolean rejoin, JoinParams joinParams) {
        // quitSafely lets messages already due on the old thread finish; new work goes to the
        // thread created below.
        quitWorkThread();
        if (lifecycleOwner == null) {
            LogUtils2.warn(TAG, "Suggest to call bindToLifecycle() before join(); or onDestroy() has been invoked.");
        }
        LogUtils2.info(TAG, (rejoin ? "rejoin" : "join") + ", params: " + joinParams.toString());
        this.joinParams = joinParams;
        disposing = false;
        failedOrDisconnected = false;
        signalingLeaveReceived = false;
        eventDispatcher.reset(false);
        // A first join forgets the old remote peer, so setupRoom pairs the new one without
        // reporting anyone as gone.
        if (!rejoin) { // clear
            prevRemotePeerId = null;
        }
        // The suffixed URL names the thread; acquireLock and releaseLock strip the suffix back, so
        // all sessions for one URL share one lock.
        final String threadName = ThreadUtils2.appendThreadSuffix(joinParams.buildUrl(false));
        final HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        workHandler = new Handler(thread.getLooper());
        LogUtils2.debug(TAG, "HandlerThread start, name: " + threadName);
        eventDispatcher.setWorkerHandler(workHandler);
        // The delay is 0 for a first join and the backoff value for a rejoin.
        workHandler.postDelayed(() -> startJoin(threadName, joinParams), joinParams.getRejoinDelayMillis());
    }

    /**
     * Runs on the work thread; when autoRecover is true it resends the stored transcoding and
     * publish-stream URLs through the new transport helper, otherwise it clears both.
     */
    private void recoverPublishStreams(boolean autoRecover) {
        LogUtils2.debug(TAG, "recoverLiveTranscodingAndPublishStreamUrls, recover: " + autoRecover);
        ThreadUtils2.assertWorkerThread();
        if (transportManager == null || joinParams == null) {
            return;
        }
        if (autoRecover) {
            transportManager.setLiveTranscoding(liveTranscodingJson, null);
            liveStreamManager.recover(joinParams.getUserId(), transportManager);
            return;
        }
        liveStreamManager.clear();
        liveTranscodingJson = null;
    }

    /**
     * Decides whether a failed session rejoins; it refuses and reports the mapped error when
     * rejoin is disabled, no join exists, the count reached rejoinMaxCount or the count reached
     * the fixed limit of 16.
     */
    private boolean tryRejoin(Throwable t, Response r, boolean hasConnected) {
        final int errorCode = ErrorMapper.getErrorCode(t, r, hasConnected);
        if (joinParams != null && autoRejoinEnabled) {
            // With the default limit of 4, counts 0 to 3 rejoin and the fifth consecutive failure
            // is reported as a connection error.
            if (joinParams.getRejoinCount() >= rejoinMaxCount) {
                LogUtils2.warn(TAG, "rejoin, but reach max count, maxCount: " + rejoinMaxCount
                        + ", error: " + errorCode
                        + ", response: " + r
                        + ", hasConnectionBefore: " + hasConnected, t);
                eventDispatcher.onConnectionError(errorCode, t, r);
                return false;
            }
            // Caps rejoins at 16 even when the control block allows more.
            if (joinParams.getRejoinCount() >= 16) {
                LogUtils2.warn(TAG, "rejoin, but reach max count limit, maxCount: " + rejoinMaxCount
                        + ", limit: 16"
                        + ", error: " + errorCode
                        + ", response: " + r
                        + ", hasConnectionBefore: " + hasConnected, t);
                eventDispatcher.onConnectionError(errorCode, t, r);
                return false;
            }
            // exponential backoff: 2^times seconds
            final int times = joinParams.getRejoinCount();
            // For example, count 0 waits 1000 ms, count 3 waits 8000 ms and count 15 waits
            // 32,768,000 ms.
            final long millis = (long) Math.pow(2.0, times) * 1000L;
            final JoinParams.JoinParamsBuilder builder = joinParams.toBuilder();
            builder.setJoinCount(joinParams.getJoinCount() + 1);
            builder.setRejoinCount(times + 1);
            builder.setRejoinDelayMillis(millis);
            joinParams = builder.build();
            eventDispatcher.onLocalUserEvent(4);
            // Starts another teardown that keeps transports, which finds the session already
            // emptied, then runs joinOrRejoin with the new delay; local-user event 4 is reported
            // before that.
            joinRoom(joinParams);
            return true;
        }
        LogUtils2.warn(TAG, "rejoin disabled"
                + ", error: " + errorCode
                + ", response: " + r
                + ", hasConnectionBefore: " + hasConnected, t);
        eventDispatcher.onConnectionError(errorCode, t, r);
        return false;
    }

    /**
     * Leave used by the app's release, the server's leave request and a normal socket close; it
     * tears down the session with transports, then leaveRoom2 quits the thread and reports event
     * 0.
     */
    private void leaveInternal(String tag) {
        LogUtils2.info(TAG, "leaveInternal, reason: " + tag);
        postToWorkThread(this::leaveRoom2, false);
    }

    /**
     * Releases only if this thread holds the lock, and drops the map entry when nobody waits, so
     * entries do not pile up for URLs no longer in use.
     */
    private void releaseLock(String threadName) {
        final String name = ThreadUtils2.stripThreadSuffix(threadName);
        LogUtils2.debug(TAG, "releaseLock, threadName: " + threadName + ", protooUrl: " + name);
        final ReentrantLock lock = threadLocks.get(name);
        if (lock == null || !lock.isHeldByCurrentThread()) { // no lock
            LogUtils2.debug(TAG, "HandlerThread not hold lock, name: " + threadName);
            return;
        }
        final int length = lock.getQueueLength();
        // With waiters, the entry stays so the next session acquires the same lock object instead
        // of creating a new one.
        if (length == 0) {
            threadLocks.remove(name);
            LogUtils2.debug(TAG, "HandlerThread remove lock, name: " + threadName);
        } else {
            LogUtils2.debug(TAG, "HandlerThread not remove lock"
                    + ", name: " + threadName
                    + ", length: " + length);
        }
        lock.unlock();
        LogUtils2.debug(TAG, "HandlerThread unlock, name: " + threadName);
    }

    /**
     * @param notManuallyLeaveRoom Leave in the business side if "false"
     */
    private void postToWorkThread(Runnable doAfterLock, boolean notManuallyLeaveRoom) {
        // With no work thread there is no session to tear down, so the follow-up runs inline on
        // the caller's thread and disposing is left unchanged.
        if (workHandler == null) {
            LogUtils2.debug(TAG, "dispose, run onNext directly"
                    + ", mIsFailOrDisconnected: " + failedOrDisconnected
                    + ", mIsSignalingLeaveReceived: " + signalingLeaveReceived
                    + ", reuseTransports: " + notManuallyLeaveRoom);
            if (doAfterLock != null) {
                doAfterLock.run();
            }
            return;
        }
        // Set at once on the caller's thread, so setupRoom can stop before disposeAll runs.
        disposing = true;
        final String threadName = workHandler.getLooper().getThread().getName();
        workHandler.post(() -> disposeAll(notManuallyLeaveRoom, threadName, doAfterLock));
    }

    /**
     * Must run on the work thread; producers are disposed before the transports they use, and the
     * Device last, so the next setupRoom reloads it.
     */
    private void disposeTransports() {
        LogUtils2.debug(TAG, "disposeTransports");
        ThreadUtils2.assertWorkerThread();
        if (producerManager != null) {
            producerManager.dispose();
            producerManager = null;
        }
        if (sendTransport != null) {
            sendTransport.close();
            sendTransport.dispose();
            sendTransport = null;
        }
        if (recvTransport != null) {
            recvTransport.close();
            recvTransport.dispose();
            recvTransport = null;
        }
        if (mediasoupDevice != null) {
            mediasoupDevice.dispose();
            mediasoupDevice = null;
        }
    }

    /**
     * Sends the Device's capabilities with the join request and, on success, asks the monitor to
     * connect now; join success or failure is recorded either way and failures are thrown on.
     */
    private String sendJoinRequest() throws Throwable {
        ThreadUtils2.assertWorkerThread();
        try {
            final String rtp = mediasoupDevice.getRtpCapabilities();
            final String sctp = mediasoupDevice.getSctpCapabilities();
            final String res = signalingPeer.requestBlockingWithParams("join",
                    data -> fillJoinRequest(rtp, sctp, data));
            if (rtcMonitor != null) {
                rtcMonitor.connectNow();
            }
            if (connectionReporter != null) {
                connectionReporter.recordJoin(true, null);
            }
            return res;
        } catch (Throwable e) {
            if (connectionReporter != null) {
                connectionReporter.recordJoin(false, e);
            }
            throw e;
        }
    }

    /**
     * Tears the session down while keeping transports, then decides on the work thread whether to
     * rejoin.
     */
    private void scheduleRejoin(String tag, Throwable t, Response r, boolean hasConnected) {
        postToWorkThread(() -> rejoinOrFail(t, r, hasConnected, tag), true);
    }

    /**
     * Follow-up of leaveInternal: quits the work thread after disposeAll and reports local-user
     * event 0.
     */
    private void leaveRoom2() {
        quitWorkThread();
        eventDispatcher.onLocalUserEvent(0);
    }

    /**
     * Reads the current encoder bitrates on the work thread and applies them to the send transport
     * if one exists.
     */
    private void applyVideoBitrate() {
        final int minKbit = videoEncoderConfig.getMinBitsPs();
        final int maxKbit = videoEncoderConfig.getMaxBitsPs();
        final int startKbit = videoEncoderConfig.getStartBitsPs();
        if (sendTransport == null) {
            return;
        }
        sendTransport.setBitrate(minKbit, maxKbit, startKbit);
    }

    /**
     * Detaches the dispatcher from the handler, then stops the looper and forgets the handler, so
     * later calls treat the engine as having no session.
     */
    private void quitWorkThread() {
        if (workHandler == null) {
            return;
        }
        eventDispatcher.setWorkerHandler(null);
        LogUtils2.debug(TAG, "HandlerThread quit, name: " + workHandler.getLooper().getThread().getName());
        // quitSafely exists from API 18 and finishes messages already due; older versions fall
        // back to quit, which drops pending messages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            workHandler.getLooper().quitSafely();
        } else {
            workHandler.getLooper().quit();
        }
        workHandler = null;
    }

    /**
     * Compares ids, so a callback transport counts as sending only while it is the current send
     * transport.
     */
    private boolean isSendTransport(Transport transport) {
        if (sendTransport == null) {
            return false;
        }
        return TextUtils.equals(sendTransport.getId(), transport.getId());
    }
}
