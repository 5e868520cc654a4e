/*
 * Holds the state of one video verification call in a single process-wide instance. It polls a
 * queue-status endpoint every three seconds on a background handler thread until the server either
 * assigns a channel or asks for an appointment, and passes each result to the registered
 * QueueCallback listeners. It then builds a real-time video room from that channel, token and url
 * and joins it. ensureRtcEngine creates the RTC builder lazily, and only once url and a live
 * Context are both set, so restoreFromBundle and setContext must run before the view setters.
 * joinChannel builds the live manager from that builder, and release clears the session fields and
 * the singleton.
 */
package com.dalveren.bke.biz.auth.videoauth.agora;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.dalveren.bke.biz.auth.videoauth.agora.utils.SdkLogBridge;
import com.dalveren.bke.biz.auth.videoauth.data.response.AgoraQueueStatusResp;
import com.dalveren.bke.biz.auth.videoauth.network.VideoAuthRequests;
import com.dalveren.bke.lib.config.ConfigManager;
import com.dalveren.bke.lib.config.util.CerDownloader;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.jni.SecurityMainBoard;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.utils.util.CryptoUtils;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.react.sdk.util.GsonUtil;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.interfaces.LogListener;
import com.dalveren.sszrtc.protoo.ProtooConfig;
import com.dalveren.sszrtc.video.VideoDimension;
import com.dalveren.sszrtc.video.VideoEncoderConfiguration;
import com.dalveren.sszrtc.view.RtcSurfaceView;
import com.dalveren.sszrtc.RtcEngine;
import com.dalveren.szpushwrapper.IRtcLiveManagerListener;
import com.dalveren.szpushwrapper.RtcLiveManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class AgoraVideoAuthManager {
    public static final String TAG = "a";

    /**
     * Message code for one poll tick. handleMessage schedules the next tick before it sends the
     * request, so while the thread is alive one tick is pending at a time.
     */
    private static final int QUEUE = 10001;

    /**
     * The handler runs on this thread's looper. initHandlerThread creates both again when the
     * thread is missing or has quit.
     */
    public HandlerThread handlerThread;
    public Handler handler;

    // video SDK live manager
    public RtcLiveManager.Builder builder;
    /**
     * Built from builder in joinChannel; it is null before the first join and after release.
     */
    public RtcLiveManager rtcLiveManager;

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built object. release sets it to null, so the next getInstance creates a fresh manager while
     * older references still point at the previous one.
     */
    public volatile static AgoraVideoAuthManager instance;
    /**
     * url, channelId and token come only from restoreFromBundle; userId also comes from startQueue
     * and requestQueueStatus. joinChannel needs channelId, userId and token to be non-empty.
     */
    public String url;
    public String channelId;
    public String token;
    public String userId;
    public String preferCameraFace;
    /**
     * The Context is held weakly so the singleton does not keep it alive. ensureRtcEngine stops
     * early once it has been cleared.
     */
    public WeakReference<Context> contextRef;
    /**
     * A plain list with no duplicate check, so a listener added twice is called twice. Only
     * destroy clears it; release does not.
     */
    public List<QueueCallback> queueListeners = new ArrayList<>();
    public IRtcLiveManagerListener pushListener;
    public IRtcLiveManagerListener secondaryPushListener;

    /**
     * Set just before join() and cleared by release; leaveChannel calls leave only while it is
     * true.
     */
    public boolean joined = false;

    public interface QueueCallback {
        /**
         * On errors, queue size and both wait times are -1, channelId is null and isError is true.
         * errorCode is the parsed server code, or -1 when the response body was null.
         */
        void fetchQueueResult(int pendingPeopleNumber, String channelId, int estimatedWaitTimeMinute,
                              int remainWaitTimeMinute, boolean isError, int errorCode,
                              String errorMessage);
        /**
         * Called right after fetchQueueResult, and only when the response carries a non-empty
         * channelId.
         */
        void result(String channelId, String juno_url, String token,
                    String pendingPickUpDurationMinute);

        /**
         * Called when the server sets makeAppointment; polling has already been cancelled by then.
         */
        void agentUnavailable();
    }

    public static AgoraVideoAuthManager getInstance() {
        if (instance == null) {
            synchronized (AgoraVideoAuthManager.class) {
                if (instance == null) {
                    instance = new AgoraVideoAuthManager();
                }
            }
        }
        return instance;
    }

    public final void initHandlerThread() {
        // While the thread is alive, the existing handler is kept, so a QUEUE message that is
        // already pending survives repeated calls.
        if (handlerThread == null || !handlerThread.isAlive()) {
            LogFacade.debug(TAG, "init handlerThread");
            handlerThread = new HandlerThread("AgoraServiceHandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case QUEUE: {
                            // Re-arming first keeps polling going at 3 s intervals however long
                            // the request takes. Polling stops only when QUEUE messages are
                            // removed or the thread quits.
                            startQueue(userId);
                            requestQueueStatus(userId);
                            break;
                        }
                    }
                }
            };
        }
    }

    public void startQueue(String userId) {
        this.userId = userId;
        // 开启线程
        initHandlerThread();
        // 3s发一次请求
        if (handlerThread != null && handlerThread.isAlive()) {
            // Prevents stacked ticks. For example, calls at t=0 s and t=1 s leave a single message
            // due at t=3 s, so one request goes out per interval.
            if (!handler.hasMessages(QUEUE)) {
                handler.sendEmptyMessageDelayed(QUEUE, 3000);
            }
        }
    }

    public final void requestQueueStatus(String userId) {
        // An empty userId sends nothing and leaves the stored userId unchanged.
        if (!TextUtils.isEmpty(userId)) {
            LogFacade.debug(TAG, "queueStatus request");
            this.userId = userId;
            VideoAuthRequests.queueStatus(userId).subscribe(new BaseRespV2Observer<AgoraQueueStatusResp>() {

                @Override
                public void onError(String errorCode, String message) {
                    super.onError(errorCode, message);
                    cancelQueueTimeout();
                    for (QueueCallback queueListener : queueListeners) {
                        // Integer.parseInt throws for a non-numeric code. The catch logs it and
                        // moves on, so that listener gets no callback for this error.
                        try {
                            queueListener.fetchQueueResult(-1, null, -1,
                                    -1, true, Integer.parseInt(errorCode), message);
                        } catch (Exception e) {
                            LogFacade.errorFormatted(TAG, "error: %s", e.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onSuccess(AgoraQueueStatusResp data) {
                    super.onSuccess(data);
                    LogFacade.debugFormatted(TAG, "fetch queue : %s", GsonUtil.GSON.toJson(data));
                    if (data != null) {
                        // Appointment branch: pending ticks are removed, but the thread stays
                        // alive.
                        if (data.makeAppointment) {
                            cancelQueueTimeout();
                            // 预约
                            for (QueueCallback queueListener : queueListeners) {
                                queueListener.agentUnavailable();
                            }
                        } else {
                            // A channel has been assigned, so the pending tick is removed and the
                            // thread quits to end polling. A later startQueue creates a new
                            // thread.
                            if (!TextUtils.isEmpty(data.channelId)) {
                                // 关闭线程
                                handler.removeMessages(QUEUE);
                                handlerThread.quit();
                                LogFacade.debug(TAG, "queueStatus agoraQueueStatusResp is " + data);
                            }
                            // Each listener gets the status first, with code 0, and then result
                            // when a channel is present. The response's url and token go only to
                            // listeners and are not stored in this manager.
                            for (QueueCallback queueListener : queueListeners) {
                                queueListener.fetchQueueResult(data.queueSize,
                                        data.channelId,
                                        data.estimatedWaitTimeMinute,
                                        data.remainingWaitingMinute,
                                        false,
                                        0,
                                        "SUCCESS");
                                if (!TextUtils.isEmpty(data.channelId)) {
                                    queueListener.result(data.channelId, data.url, data.token,
                                            data.pendingPickUpDurationMinute);
                                }
                            }
                        }
                    } else {
                        // 异常关闭流程
                        cancelQueueTimeout();
                        // A null response body is reported as an error with code -1 and a null
                        // message.
                        for (QueueCallback queueListener : queueListeners) {
                            queueListener.fetchQueueResult(-1, null, -1,
                                    -1, true, -1, null);
                        }
                    }
                }
            });
        }
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // Needs url and a live Context set beforehand, otherwise ensureRtcEngine leaves builder
        // null. The same holds for the two view setters.
        ensureRtcEngine();
        builder.setLifeCycleOwner(owner);
    }

    public void setLocalView(RtcSurfaceView rtcSurfaceView) {
        ensureRtcEngine();
        builder.setLocalVideoView(rtcSurfaceView);
    }

    public void setRemoteView(RtcSurfaceView rtcSurfaceView) {
        ensureRtcEngine();
        builder.setRemoteVideoView(rtcSurfaceView);
        // Draws the remote surface above the other media surface and tags it with the current
        // userId.
        rtcSurfaceView.setZOrderMediaOverlay(true);
        rtcSurfaceView.setTag(userId);
    }

    public void joinChannel() {
        // Stops when any join credential is missing; the log shows only whether a token exists,
        // never its value.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            LogFacade.error(TAG, "joinChannel error for Channel:" + channelId + " user:"
                            + userId + " tok:" + (TextUtils.isEmpty(token) ? "empty" : "***"));
            return;
        }
        LogFacade.error(TAG, "call mRtcEngine.join(" + channelId + " user:"
                + userId + " tok:***)");
        ensureRtcEngine();
        // ensureRtcEngine can return without a builder when url is empty or the context has been
        // cleared.
        if (builder == null) {
            LogFacade.error(TAG, "joinChannel error, rtc builder is not ready");
            return;
        }
        JoinParams.JoinParamsBuilder mJoinParamsBuilder = new JoinParams.JoinParamsBuilder();
        mJoinParamsBuilder.setUrl(url);
        mJoinParamsBuilder.setToken(token);
        mJoinParamsBuilder.setRoomId(channelId);
        mJoinParamsBuilder.setUserId(userId);
        mJoinParamsBuilder.setAppId(1);
        mJoinParamsBuilder.setPublishAudio(true);
        mJoinParamsBuilder.setPublishVideo(true);
        mJoinParamsBuilder.setTokenMode("legacy");
        JoinParams joinParams = mJoinParamsBuilder.build();
        builder.setLoggable(true);
        // 设置log的实现类，参数为LogListener
        builder.setLogHandler(new LogListener() {
            @Override
            public void handleLog(int level, String tag, String msg, Throwable throwable) {
                ShopeeLog.d("RTC", "TAG: " + tag + " level: " + level + " msg: " + msg + "\n"
                    + Log.getStackTraceString(throwable));
            }
        });
        builder.setJoinParams(joinParams);
        // Builds from every setting gathered on the builder so far. builder stays set, so a second
        // joinChannel builds another manager from the same settings.
        rtcLiveManager = builder.build();
        rtcLiveManager.create();

        // Both listeners go through setPushListener; when both are set, the secondary one is
        // applied last.
        if (pushListener != null) {
            rtcLiveManager.setPushListener(pushListener);
        }
        if (secondaryPushListener != null) {
            rtcLiveManager.setPushListener(secondaryPushListener);
        }
        if (preferCameraFace != null) {
            rtcLiveManager.setupPreferCameraFace(preferCameraFace);
        }
        joined = true;
        rtcLiveManager.join();
    }

    /**
     * Does not reset joined; only release does that.
     */
    public void leaveChannel() {
        if (rtcLiveManager != null && joined) {
            rtcLiveManager.leave();
        }
    }

    /**
     * Leaves the channel and clears the session fields and the singleton. token, preferCameraFace,
     * builder, contextRef and the handler thread are left as they are.
     */
    public void release() {
        leaveChannel();
        joined = false;
        channelId = null;
        url = null;
        userId = null;
        instance = null;
        // 注销通知监听
        if (rtcLiveManager != null) {
            rtcLiveManager.setPushListener(null);
        }
        rtcLiveManager = null;
        pushListener = null;
        secondaryPushListener = null;
    }

    /**
     * Stops polling and drops all queue listeners; it does not leave the channel.
     */
    public void destroy() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (handler != null) {
            handler.removeMessages(QUEUE);
        }
        queueListeners.clear();
    }

    public void prepareEngine() {
        ensureRtcEngine();
    }

    public void quitHandlerThread() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (handler != null) {
            handler.removeCallbacks(null);
        }
    }

    public void addQueueListener(QueueCallback queueListener) {
        queueListeners.add(queueListener);
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True once restoreFromBundle has supplied a non-empty channelId.
     */
    public boolean hasChannel() {
        return !TextUtils.isEmpty(channelId);
    }

    /**
     * Does nothing once a builder exists. If url or context is missing, it returns early without a
     * builder so a later call can try again. Audio muting and the event handler are set on
     * RtcEngine globally before the builder is created.
     */
    public final void ensureRtcEngine() {
        if (builder != null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogFacade.error(TAG, "---sureRtcEngine, url is empty---");
            return;
        }
        if (contextRef == null || contextRef.get() == null) {
            LogFacade.error(TAG, "---context is null---");
            return;
        }
        Context context = contextRef.get();
        LogFacade.debugFormatted(TAG, "roomId: %s, url: %s", channelId, url);
        RtcEngine.setAudioMuted(true);
        RtcEngine.setEventHandler(new SdkLogBridge());
        try {
            builder = new RtcLiveManager.Builder();
            builder.setContext(context);
        } catch (Exception e) {
            LogFacade.errorWithThrowable(TAG, "Exception:", e);
        }
        // Certificate setup has its own try block. If it fails, the error is logged, the builder
        // has no client authentication, and the encoder settings below are still applied.
        try {
            String SSL_CER = AdapterCore.getInstance().cerHandler.
                    getDefaultSceneClientCer(SdkConfig.getInstance().getEnvType());
            // Uses the hash from ConfigManager for the current environment type and falls back to
            // SecurityMainBoard when the config value is empty.
            String SSL_SHA = TextUtils.isEmpty(ConfigManager.getInstance().getServerVideoSslHash(SdkConfig.getInstance()
                    .getEnvType()))
                    ? SecurityMainBoard.getServerVideo(SdkConfig.getInstance().getEnvType()) :
                    ConfigManager.getInstance().getServerVideoSslHash(SdkConfig.getInstance()
                            .getEnvType());
            ProtooConfig.Builder authBuilder = new ProtooConfig.Builder();
            authBuilder.setCheckCert(false);
            // Certificate checking and client authentication are set only for the live, UAT and
            // staging environment types. Other environments build a config with checking off.
            if (SdkConfig.getInstance().isLiveEnv()
                    || SdkConfig.getInstance().isUatEnv() || SdkConfig.getInstance().isStagingEnv()) {
                authBuilder.setCheckCert(true);
                // 服务端证书校验
                authBuilder.setVerifier((tm) -> {
                    LogFacade.debug(TAG, "---onCheckServerTrusted---");
                    if (!TextUtils.isEmpty(SSL_CER) &&
                        !TextUtils.isEmpty(SSL_SHA)) {
                        // A server is trusted when the lowercased public-key hash of its
                        // certificate equals SSL_SHA, or when cerHandler's cache accepts that
                        // hash.
                        String sha = AdapterCore.getInstance().cerHandler.getPublicKeyHash(tm);
                        boolean canTrust = sha.toLowerCase().equals(SSL_SHA)
                                || AdapterCore.getInstance().cerHandler.checkSoCache(sha, 2,
                                SdkConfig.getInstance()
                                        .getEnvType());
                        if (!canTrust) {
                            return false;
                        }
                    }
                    return true;
                });
                // 客户端证书，含密钥
                LogFacade.debugFormatted(TAG, "client cer is %s", SSL_CER);
                // cer文件
                if (SSL_CER.startsWith("http")) {
                    File cerFile = CerDownloader.getCerFile(SSL_CER);
                    // When no file is returned, client authentication is skipped.
                    if (cerFile != null) {
                        authBuilder.setAuth("BKS", cerFile.getAbsolutePath(),
                                CryptoUtils.decrypt(SecurityMainBoard.getBksKeyCiphetext(),
                                        SecurityMainBoard.getBksAesKey()));
                    }
                } else {
                    authBuilder.setJwtAuth("BKS", SSL_CER,
                            CryptoUtils.decrypt(SecurityMainBoard.getBksKeyCiphetext(),
                                    SecurityMainBoard.getBksAesKey()));
                }
            }
            ProtooConfig authentication = authBuilder.build();
            builder.setClientAuthentication(authentication);
        } catch (Exception e) {
            LogFacade.errorWithThrowable(TAG, "Exception:", e);
        }
        // HD dimension at 15 frames per second, applied whether or not certificate setup
        // succeeded.
        VideoEncoderConfiguration mVideoEncoderConfiguration = new VideoEncoderConfiguration();
        mVideoEncoderConfiguration.setDimension(VideoDimension.HD);
        mVideoEncoderConfiguration.setFrameRate(15);
        builder.setVideoEncoderConfiguration(mVideoEncoderConfiguration);
    }

    /**
     * Removes only the pending tick; the thread stays alive, so startQueue can resume polling.
     */
    public void cancelQueueTimeout() {
        if (handler != null) {
            handler.removeMessages(QUEUE);
        }
    }

    /**
     * These three setters only store their values. joinChannel applies them to the next live
     * manager, not to one that already exists.
     */
    public void setSecondaryPushListener(IRtcLiveManagerListener secondaryPushListener) {
        ensureRtcEngine();
        this.secondaryPushListener = secondaryPushListener;
    }

    public void setPreferCameraFace(String preferCameraFace) {
        ensureRtcEngine();
        this.preferCameraFace = preferCameraFace;
    }

    public void setLiveListener(IRtcLiveManagerListener pushListener) {
        ensureRtcEngine();
        this.pushListener = pushListener;
    }

    /**
     * url must already be set, for example by restoreFromBundle, or building the engine waits for
     * a later ensureRtcEngine call.
     */
    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
        ensureRtcEngine();
    }

    /**
     * Returns null until joinChannel has created the live manager.
     */
    public String getCurrentCameraFace() {
        ensureRtcEngine();
        if (rtcLiveManager != null) {
            return rtcLiveManager.getCurrentCameraFace();
        } else {
            return null;
        }
    }

    /**
     * userId is read from the "applicationId" key, and a missing key stores null. A null bundle
     * leaves every field unchanged.
     */
    public void restoreFromBundle(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString("url");
            userId = bundle.getString("applicationId");
            channelId = bundle.getString("channelId");
            token = bundle.getString("token");
        }
    }
}
