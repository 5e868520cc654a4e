/*
 * Wraps an RTC engine for a live push session. The Builder collects a context, join parameters and
 * optional views, encoder settings, authentication and a log handler, and build() rejects a
 * missing context or join parameters. The constructor only stores these values and installs a
 * static engine log handler. create() makes the engine, applies each optional setting that is
 * non-null and registers this object as the listener; the engine calls must come after it. Engine
 * callbacks become integer event codes with an optional Bundle of UID, TRACK or volume, and
 * onPushEvent posts them to the push listener on the main thread.
 */
package com.dalveren.szpushwrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import androidx.lifecycle.LifecycleOwner;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sszrtc.audio.AudioEncoderConfiguration;
import com.dalveren.sszrtc.interfaces.LocalEventListener;
import com.dalveren.sszrtc.interfaces.LogListener;
import com.dalveren.sszrtc.interfaces.PublishStateListener;
import com.dalveren.sszrtc.interfaces.RemoteEventListener;
import com.dalveren.sszrtc.interfaces.ResultCallback;
import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;
import com.dalveren.sszrtc.protoo.ProtooConfig;
import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.RtcEngine;
import com.dalveren.sszrtc.video.VideoEncoderConfiguration;
import com.dalveren.sszrtc.view.RtcView;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements the three engine listener interfaces so that create() can register this one instance
 * for every role; the callbacks do not call back into the engine, they only emit push events.
 */
public class RtcLiveManager
        implements PublishStateListener, LocalEventListener, RemoteEventListener {
    /**
     * Configuration copied from the Builder; create() reads these fields to decide which engine
     * setup steps to run.
     */
    private Context mContext;
    private ProtooConfig mClientAuthentication;
    private LifecycleOwner mLifeCycleOwner;
    private RtcView mLocalVideoView;
    private RtcView mRemoteVideoView;
    private AudioEncoderConfiguration audioEncoderConfiguration;

    private VideoEncoderConfiguration videoEncoderConfiguration;
    private boolean loggable;
    private LogListener logHandler;
    private JoinParams joinParams;
    /**
     * Null until create() assigns it; every method below that forwards to the engine dereferences
     * it, so calling one earlier throws NullPointerException.
     */
    private RtcEngine mRtcEngine;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread the
     * engine reports from.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    private static final String TAG = "RtcLiveManager";

    /**
     * Mutable collector for the constructor's ten arguments. Setters return this for chaining and
     * can be called in any order or repeatedly, and the last value wins; fields never set stay
     * null or false.
     */
    public static final class Builder {
        private Context mContext;
        private ProtooConfig mClientAuthentication;
        private LifecycleOwner mLifeCycleOwner;
        private RtcView mLocalVideoView;
        private RtcView mRemoteVideoView;
        private AudioEncoderConfiguration audioEncoderConfiguration;
        private VideoEncoderConfiguration videoEncoderConfiguration;
        private boolean loggable;
        private LogListener logHandler;
        private JoinParams joinParams;

        public Builder() {
        }

        public Builder setAudioEncoderConfiguration(AudioEncoderConfiguration audioEncoderConfiguration) {
            this.audioEncoderConfiguration = audioEncoderConfiguration;
            return this;
        }

        public Builder setClientAuthentication(ProtooConfig clientAuthentication) {
            this.mClientAuthentication = clientAuthentication;
            return this;
        }

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }


        public Builder setJoinParams(JoinParams joinParams) {
            this.joinParams = joinParams;
            return this;
        }

        public Builder setLifeCycleOwner(LifecycleOwner lifeCycleOwner) {
            this.mLifeCycleOwner = lifeCycleOwner;
            return this;
        }

        public Builder setLocalVideoView(RtcView localVideoView) {
            this.mLocalVideoView = localVideoView;
            return this;
        }

        public Builder setLogHandler(LogListener logHandler) {
            this.logHandler = logHandler;
            return this;
        }

        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setRemoteVideoView(RtcView remoteVideoView) {
            this.mRemoteVideoView = remoteVideoView;
            return this;
        }

        public Builder setVideoEncoderConfiguration(VideoEncoderConfiguration videoEncoderConfiguration) {
            this.videoEncoderConfiguration = videoEncoderConfiguration;
            return this;
        }


        /**
         * Only the context and join parameters are required. Any other field may stay null, in
         * which case create() skips the matching engine step. Each call builds a new manager over
         * the same configured objects.
         */
        public RtcLiveManager build() {
            if (mContext == null) {
                throw new IllegalArgumentException("mContext must be not null.");
            }

            if (joinParams == null) {
                throw new IllegalArgumentException("joinParams must be not null..");
            }

            return new RtcLiveManager(
                    mContext,
                    mLifeCycleOwner,
                    mClientAuthentication,
                    mLocalVideoView,
                    mRemoteVideoView,
                    audioEncoderConfiguration,
                    videoEncoderConfiguration,
                    loggable,
                    logHandler,
                    joinParams);
        }
    }

    /**
     * Read inside posted runnables, so whichever listener is set when a queued event actually runs
     * receives it.
     */
    private IRtcLiveManagerListener mPushListener;

    /**
     * Leaves every field unset and so bypasses the non-null checks that build() performs.
     */
    public RtcLiveManager() {
    }

    /**
     * Stores its arguments and installs the log handler through a static RtcEngine call, so the
     * handler is in place before any engine instance exists; no engine is created here.
     */
    public RtcLiveManager(
            final Context context,
            LifecycleOwner lifecycleOwner,
            ProtooConfig clientAuthentication,
            RtcView localVideoView,
            RtcView remoteVideoView,
            AudioEncoderConfiguration audioEncoderConfiguration,
            VideoEncoderConfiguration videoEncoderConfiguration,
            boolean loggable,
            LogListener logHandler,
            JoinParams joinParams
    ) {
        mContext = context;
        mLifeCycleOwner = lifecycleOwner;
        mClientAuthentication = clientAuthentication;
        mLocalVideoView = localVideoView;
        mRemoteVideoView = remoteVideoView;
        this.audioEncoderConfiguration = audioEncoderConfiguration;
        this.videoEncoderConfiguration = videoEncoderConfiguration;
        this.loggable = loggable;
        this.logHandler = logHandler;
        this.joinParams = joinParams;
        RtcEngine.setAudioMuted(loggable);

        // Writes every engine log to the app log and forwards it to the caller's handler, if any.
        RtcEngine.setEventHandler(new LogListener() {
            @Override
            public void handleLog(int level, String tag, String msg, Throwable throwable) {

                // Level, tag, message and stack trace are flattened into one debug entry under the
                // fixed tag RTC.
                ShopeeLog.d(
                        "RTC",
                        "TAG: " + tag + " level: " + level +
                                " msg: " + msg + "\n" + Log.getStackTraceString(throwable)
                );

                // Uses the captured constructor argument; with no handler given, engine logs go
                // only to the app log.
                if (logHandler != null) {
                    logHandler.handleLog(level, tag, msg, throwable);
                }
            }
        });
    }

    /**
     * Hands the JSON to the engine as it is; any result comes back through callback, not as a
     * return value.
     */
    public void setLiveTranscoding(JSONObject data, ResultCallback<String> callback) {
        mRtcEngine.sendCommand(data, callback);
    }


    /**
     * Must run before join() and the other engine methods. Window capture with the flag true is
     * set up only when the context is an Activity, because only an Activity supplies a Window; an
     * application context skips this step.
     */
    public void create() {
        mRtcEngine = RtcEngine.createEngine(mContext);

        if (mContext instanceof Activity) {
            mRtcEngine.setupWindowCapture(((Activity) mContext).getWindow(), true);
        }
        // Speakerphone starts enabled; setSpeakerphoneOn can change it afterwards.
        mRtcEngine.setSpeakerphoneEnabled(true);
        // Each optional step runs only when its value was supplied, so an unset builder field
        // leaves that engine setting untouched.
        if (mLifeCycleOwner != null) {
            bindToLifecycle();
        }
        if (mClientAuthentication != null) {
            setupClientAuthentication();
        }
        if (audioEncoderConfiguration != null) {
            setAudioEncoderConfiguration();
        }
        if (videoEncoderConfiguration != null) {
            setVideoEncoderConfiguration();
        }

        if (mLocalVideoView != null) {
            setupLocalVideoView();
        }
        if (mRemoteVideoView != null) {
            setupRemoteVideoView();
        }
        // The same instance is registered for all three roles, which is why the class implements
        // the listener interfaces.
        mRtcEngine.setRtcEventListener(this);
        mRtcEngine.setLocalAudioListener(this);
        mRtcEngine.setRemoteAudioListener(this);
    }

    public void switchCamera(String token, ResultCallback<String> callback) {
        mRtcEngine.getRoomStatus(token, callback);
    }

    public void addPublishStreamUrl(String url, boolean online, ResultCallback<String> callback) {
        mRtcEngine.sendMessage(url, online, callback);

    }

    public void removePublishStreamUrl(String url, ResultCallback<String> callback) {
        mRtcEngine.getRoomInfo(url, callback);
    }

    public void setMediaMetadata(int mediaType, byte[] metadata, byte[] key) {
        mRtcEngine.setEncryptionKey(mediaType, metadata, key);
    }

    /**
     * create() calls this itself when a lifecycle owner was supplied; calling it before create()
     * throws.
     */
    public void bindToLifecycle() {
        mRtcEngine.setLifecycleOwner(mLifeCycleOwner);
    }

    public void muteLocalAudio(boolean mute) {
        mRtcEngine.muteLocalAudio(mute);
    }

    public void muteLocalVideo(boolean mute) {
        mRtcEngine.muteLocalVideo(mute);
    }

    /**
     * Both mute queries ask the engine each time rather than reading a cached flag, so they
     * reflect changes made by any caller.
     */
    public boolean isLocalAudioMuted() {
        return mRtcEngine.isLocalAudioMuted();
    }

    public boolean isLocalVideoMuted() {
        return mRtcEngine.isLocalVideoMuted();
    }

    /**
     * Pushes the configuration stored at build time; create() calls it only when that field is
     * non-null.
     */
    public void setAudioEncoderConfiguration() {
        mRtcEngine.setAudioEncoderConfiguration(audioEncoderConfiguration);
    }

    public void setVideoEncoderConfiguration() {
        mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
    }

    public void setSpeakerphoneOn(boolean speakerphoneOn) {
        mRtcEngine.setSpeakerphoneEnabled(speakerphoneOn);
    }

    /**
     * create() makes the same engine call with the Activity's window and true.
     */
    public void keepScreenOn(Window window, boolean keepScreenOn) {
        mRtcEngine.setupWindowCapture(window, keepScreenOn);
    }

    /**
     * Uses the join parameters fixed at build time, which build() guarantees are non-null.
     */
    public void join() {
        mRtcEngine.joinRoom(this.joinParams);
    }

    public void leave() {
        mRtcEngine.release();

    }

    public RtcView getRemoteVideoView() {
        return mRemoteVideoView;
    }

    /**
     * Does nothing when no local view was supplied, so callers need no check of their own.
     */
    public void setupLocalVideoView() {
        if (mLocalVideoView != null) {
            mRtcEngine.setLocalView(mLocalVideoView);
        }
    }

    public void releaseLocalVideoView() {
        mRtcEngine.enableAudioDevice();
    }

    public void setupRemoteVideoView() {
        if (mRemoteVideoView != null) {
            mRtcEngine.setRemoteView(mRemoteVideoView);
        }
    }

    public void releaseRemoteVideoView() {
        mRtcEngine.disableAudioDevice();
    }

    /**
     * Applies the authentication config from the builder; create() calls it only when one was
     * supplied.
     */
    public void setupClientAuthentication() {
        mRtcEngine.setProtooConfig(mClientAuthentication);
    }

    public void setupPreferCameraFace(String name) {
        mRtcEngine.setLogPath(name);
    }

    public String getCurrentCameraFace() {
        return mRtcEngine.getVersion();
    }

    /**
     * May be set before or after create(); events already queued go to whichever listener is set
     * when they run.
     */
    public void setPushListener(IRtcLiveManagerListener listener) {
        mPushListener = listener;
    }

    public IRtcLiveManagerListener getPushListener() {
        return mPushListener;
    }

    public boolean startPreview() {
        return mRtcEngine.startPreview();
    }


    public boolean stopPreview() {
        return mRtcEngine.stopPreview();
    }

    /**
     * Maps state and error pairs to push codes. State 3 with error 1 emits 1001 then 1002. State 5
     * with error 2, 4 or 5 emits -1307, and with error 3 it emits -1314. Any other pair, such as
     * state 3 with error 0, emits nothing.
     */
    @Override
    public void onPublishStreamStateChanged(String streamId, int state, int errorCode) {
        if (state == 3 && errorCode == 1) {
            onPushEvent(1001, null);
            onPushEvent(1002, null);
        } else if (state == 5) {
            if (errorCode == 2 || errorCode == 4 || errorCode == 5) {
                onPushEvent(-1307, null);
            } else if (errorCode == 3) {
                onPushEvent(-1314, null);
            }
        }
    }

    /**
     * Engine errors 3400, 3401 and 3402 each get their own code. Any other code, for example 3403,
     * falls through to -1302, and the throwable is not forwarded.
     */
    @Override
    public void onLocalAudioError(int errorCode, Throwable throwable) {
        if (errorCode == 3402) {
            onPushEvent(-1311, null);
        } else if (errorCode == 3400) {
            onPushEvent(-1315, null);
        } else if (errorCode == 3401) {
            onPushEvent(-1316, null);
        } else {
            onPushEvent(-1302, null);
        }
    }

    /**
     * Local audio stats, local network quality and overall RTC stats are received but produce no
     * push event.
     */
    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {

    }

    /**
     * Volume passes through unchanged under Audio_Volume with code 3904. Each callback makes a
     * fresh Bundle because the posted runnable keeps it until it runs.
     */
    @Override
    public void onLocalAudioVolume(float volume) {
        Bundle bundle = new Bundle();
        bundle.putFloat("Audio_Volume", volume);
        onPushEvent(3904, bundle);
    }

    @Override
    public void onLocalNetworkQuality(String uplinkQuality, String downlinkQuality) {

    }

    /**
     * Translates local event numbers into push codes. Local bundles carry UID 0 as an int, whereas
     * remote ones carry the uid string. Event 3 emits 1001 with a bundle, then 1041 without one.
     * An unlisted event, such as 5, emits nothing.
     */
    @Override
    public void onLocalUserEvent(int event) {
        ShopeeLog.log(TAG, "local event： " + event);
        switch (event) {
            case 0:
                // The variable declared in case 0 is reused by later cases, which Java allows
                // because all cases share one scope; each case still assigns a new Bundle before
                // using it.
                Bundle bundle = new Bundle();
                bundle.putInt("UID", 0);
                onPushEvent(5016, bundle);
                break;
            case 1:
                bundle = new Bundle();
                bundle.putInt("UID", 0);
                onPushEvent(5001, bundle);
                break;
            case 2:
                bundle = new Bundle();
                bundle.putInt("UID", 0);
                onPushEvent(5017, bundle);
                break;
            case 3:
                bundle = new Bundle();
                bundle.putInt("UID", 0);
                onPushEvent(1001, bundle);
                onPushEvent(1041, null);
                break;
            case 4:
                onPushEvent(5004, null);
                break;
            case 100:
                bundle = new Bundle();
                bundle.putInt("UID", 0);
                // TRACK 2 is the value the audio callbacks in this class use, and TRACK 1 (case
                // 200) is the value the video callbacks use.
                bundle.putInt("TRACK", 2);
                onPushEvent(5207, bundle);
                break;
            case 101:
                onPushEvent(5206, null);
                break;
            case 102:
                onPushEvent(5306, null);
                break;
            case 103:
                onPushEvent(5307, null);
                break;
            case 104:
                new Bundle();
                break;
            case 105:
                new Bundle();
                break;
            case 200:
                bundle = new Bundle();
                bundle.putInt("UID", 0);
                bundle.putInt("TRACK", 1);
                onPushEvent(5203, bundle);
                break;
            case 201:
                onPushEvent(5202, null);
                break;
            case 202:
                onPushEvent(5302, null);
                break;
            case 203:
                onPushEvent(5303, null);
                break;
            case 204:
                new Bundle();
                break;
            case 205:
                new Bundle();
                break;
        }
    }

    /**
     * Every local video error, whatever its code, becomes -1301.
     */
    @Override
    public void onLocalVideoError(int errorCode, Throwable throwable) {
        onPushEvent(-1301, null);
    }

    /**
     * Dimensions are ignored. The first local frame emits 1004 and then 1007, and they arrive in
     * that order because both are posted to the same main-thread handler.
     */
    @Override
    public void onLocalVideoFirstFrameRendered(int width, int height) {
        onPushEvent(1004, null);
        onPushEvent(1007, null);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {

    }

    /**
     * Remote audio and video errors share code 5010 and differ only in TRACK, 2 here and 1 for
     * video; the domain argument is sent as UID.
     */
    @Override
    public void onRemoteAudioError(String domain, int errorCode, Throwable throwable) {
        Bundle bundle = new Bundle();
        bundle.putString("UID", domain);
        bundle.putInt("TRACK", 2);
        onPushEvent(5010, bundle);
    }

    /**
     * Compares the received audio bitrate with 500, inclusive: 500 gives 5309 and 501 gives 5308.
     * An event is emitted on every stats callback, not only when the class changes.
     */
    @Override
    public void onRemoteAudioStats(String uid, RemoteAudioStats stats) {
        Bundle bundle = new Bundle();
        bundle.putString("UID", uid);
        bundle.putInt("TRACK", 2);
        if (stats.getReceivedBitrate() <= 500) {
            onPushEvent(5309, bundle);
        } else {
            onPushEvent(5308, bundle);
        }
    }

    /**
     * Unlike local volume (3904), remote volume adds the uid and uses 3903.
     */
    @Override
    public void onRemoteAudioVolume(String uid, float volume) {
        Bundle bundle = new Bundle();
        bundle.putFloat("Audio_Volume", volume);
        bundle.putString("UID", uid);
        onPushEvent(3903, bundle);
    }

    /**
     * Only level 5 (terrible) triggers anything. Uplink 5 emits 1101 and downlink 5 emits 2105,
     * checked separately, so two terrible links emit both. TextUtils.equals accepts null, so a
     * null quality maps to -1 instead of throwing.
     */
    @Override
    public void onRemoteNetworkQuality(String uid, String upLinkQuality, String downLinkQuality) {
        // Quality names map to levels 1 (excellent) .. 5 (terrible), -1 if unknown.
        int upLinkIntQuality;
        if (TextUtils.equals("excellent", upLinkQuality)) {
            upLinkIntQuality = 1;
        } else if (TextUtils.equals("bad", upLinkQuality)) {
            upLinkIntQuality = 4;
        } else if (TextUtils.equals("good", upLinkQuality)) {
            upLinkIntQuality = 2;
        } else if (TextUtils.equals("poor", upLinkQuality)) {
            upLinkIntQuality = 3;
        } else if (TextUtils.equals("terrible", upLinkQuality)) {
            upLinkIntQuality = 5;
        } else {
            upLinkIntQuality = -1;
        }

        int downLinkIntQuality;
        if (TextUtils.equals("excellent", downLinkQuality)) {
            downLinkIntQuality = 1;
        } else if (TextUtils.equals("bad", downLinkQuality)) {
            downLinkIntQuality = 4;
        } else if (TextUtils.equals("good", downLinkQuality)) {
            downLinkIntQuality = 2;
        } else if (TextUtils.equals("poor", downLinkQuality)) {
            downLinkIntQuality = 3;
        } else if (TextUtils.equals("terrible", downLinkQuality)) {
            downLinkIntQuality = 5;
        } else {
            downLinkIntQuality = -1;
        }
        if (upLinkIntQuality == 5) {
            onPushEvent(1101, null);
        }
        if (downLinkIntQuality == 5) {
            onPushEvent(2105, null);
        }
    }

    /**
     * Remote counterpart of onLocalUserEvent, carrying the remote uid string as UID. Event 1 emits
     * 5006 and then 5008, each with its own Bundle because both wait in the handler queue.
     */
    @Override
    public void onRemoteUserEvent(String uid, int event) {
        ShopeeLog.log(TAG, "remote event： " + event);
        switch (event) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("UID", uid);
                onPushEvent(5007, bundle);
                break;
            case 1:
                bundle = new Bundle();
                bundle.putString("UID", uid);
                bundle.putInt("TRACK", 1);
                onPushEvent(5006, bundle);
                Bundle bundle2 = new Bundle();
                bundle2.putString("UID", uid);
                bundle2.putInt("TRACK", 1);
                onPushEvent(5008, bundle2);
                break;
            case 2:
                bundle = new Bundle();
                bundle.putString("UID", uid);
                onPushEvent(5018, bundle);
                break;
            // Mirrors local event 3, but the trailing bundle-less code is 1042 instead of 1041.
            case 3:
                bundle = new Bundle();
                bundle.putString("UID", uid);
                onPushEvent(1001, bundle);
                onPushEvent(1042, null);
                break;
            case 100:
                bundle = new Bundle();
                // From event 100 onward, UID is left out when uid is null or empty, so listeners
                // must handle bundles without that key. Events 0 to 3 put uid in unconditionally.
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                bundle.putInt("TRACK", 2);
                onPushEvent(5205, bundle);
                break;
            case 101:
                bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5204, bundle);
                break;
            case 102:
                bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5304, bundle);
                break;
            case 103:
                bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5305, bundle);
                break;
            case 200:
                bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                bundle.putInt("TRACK", 1);
                onPushEvent(5201, bundle);
                break;
            case 201:
                bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5200, bundle);
                break;
            case 202:
                bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5300, bundle);
                break;
            case 203:
                bundle = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle.putString("UID", uid);
                }
                onPushEvent(5301, bundle);
                break;
        }
    }

    @Override
    public void onRemoteVideoError(String domain, int errorCode, Throwable throwable) {
        Bundle bundle = new Bundle();
        bundle.putString("UID", domain);
        bundle.putInt("TRACK", 1);
        onPushEvent(5010, bundle);
    }

    /**
     * Width and height are dropped; only the sender's domain goes out as UID with 5013.
     */
    @Override
    public void onRemoteVideoFirstFrameRendered(String domain, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putString("UID", domain);
        onPushEvent(5013, bundle);
    }

    /**
     * Video uses a threshold of 30000, inclusive, against 500 for audio: 30000 gives 5311 and
     * 30001 gives 5310.
     */
    @Override
    public void onRemoteVideoStats(String uid, RemoteVideoStats stats) {
        Bundle bundle = new Bundle();
        bundle.putString("UID", uid);
        bundle.putInt("TRACK", 1);
        if (stats.getReceivedBitrate() <= 30000) {
            onPushEvent(5311, bundle);
        } else {
            onPushEvent(5310, bundle);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {

    }

    /**
     * Every connection error becomes 5003 with no extras, whatever its code, throwable or HTTP
     * response.
     */
    @Override
    public void onConnectionError(int code, Throwable t, Response response) {
        onPushEvent(5003, null);
    }


    // Delivers the event to the push listener on the main thread.
    private void onPushEvent(final int event, final Bundle extra) {
        // The null check runs inside the runnable, so an event queued while a listener is set is
        // dropped if the listener is cleared before the runnable runs. The extra Bundle, null
        // included, is passed on as it is.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPushListener != null) {
                    mPushListener.onPushEvent(event, extra);
                }
            }
        });
    }

    /**
     * Leaves the room through the engine and, like the other engine calls, needs create() to have
     * run.
     */
    public void onDestory() {
        mRtcEngine.leaveRoom();

    }
}
