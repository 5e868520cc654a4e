/*
 * Turns a real-time communication engine's callbacks into the numbered live events of a push
 * wrapper and manages one publish URL and the stream layout. The constructor creates and
 * configures the engine, joinChannel joins a room, and the engine's callbacks then post event
 * codes through onPushEvent, which calls onLiveEvent on the main-thread handler. addPublishUrl and
 * onStreamUnpublished move the push URL through mLastPushUrl and mPendingPushUrl, while
 * transcodeStream rebuilds the shared liveTranscoding layout from mConfig as either a local-only
 * view or a split screen with mRemoteUid. Once publishing succeeds, statistics are polled every
 * two seconds, and failed publishes are retried through a weakly held runnable.
 */
package com.dalveren.szpushwrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.dalveren.livetechtrackreport.ReceiverCounter;
import com.dalveren.livetechtrackreport.RtcEventListener;
import com.dalveren.livetechutils.LiveVideoConfigFactory;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.RtcEngine;
import com.dalveren.sszrtc.interfaces.LogListener;
import com.dalveren.sszrtc.interfaces.PublishStateListener;
import com.dalveren.sszrtc.interfaces.ResultCallback;
import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;
import com.dalveren.sszrtc.protoo.ProtooConfig;
import com.dalveren.szconfigurationcenter.GsonHolder;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.capture.SSZEffectCloudVideoView;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import com.dalveren.wrapperdata.agora.MMCRtcStatsManager;
import com.dalveren.wrapperdata.protocols.SSZCommonSei;
import com.dalveren.wrapperview.WrapperViewDelegate;
import com.dalveren.wrapperview.mmcrtcview.BaseMMCRtcView;
import com.dalveren.wrapperview.mmcrtcview.MMCRtcViewPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the engine as the RTC event, publish-state and audio listener, and passes
 * itself as the ResultCallback to sendMessage, so onSuccess and onFailed report the outcome of
 * each publish request.
 */
public class AbstractMMCLivePushMananger extends RtcEventListener implements PublishStateListener, ResultCallback<String> {
    /**
     * Holds one of the JOIN_STAT values. It becomes JOINED on join or rejoin success and NONE on a
     * connection error. JOINED_AUTO_STARTPUSH is only read in onJoinChannelSuccess, so a caller
     * must set it before joining to publish automatically.
     */
    public int mJoinState = JOIN_STAT_NONE;
    protected MMCRtcStatsManager mStatsManager;
    protected String mJoinUrl;
    protected Bitmap mPauseBitmap;
    protected LiveStreamingConfigEntity mConfig;
    protected String mPushUrl = "";
    /**
     * Integer.MIN_VALUE means no uid yet. reset restores this value, and isInteractAvaiable
     * rejects it.
     */
    protected int mUid = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE means no remote peer. addPublishUrl(true) uses this to choose the
     * local-only layout, and transcodeStream reads it for the peer's half of the split layout.
     */
    protected int mRemoteUid = Integer.MIN_VALUE;
    protected RtcEngine mRtcEngine;
    protected MMCRtcViewPresenter mRemoteView;
    protected SSZEffectCloudVideoView mLocalView;
    /**
     * Bound to the main looper, so queued events, stats polling and publish retries all run on the
     * main thread. reset clears everything queued here.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when addPublishUrl hands the previous URL to getRoomInfo. When onStreamUnpublished
     * reports a matching URL, mPushUrl is sent again.
     */
    protected String mPendingPushUrl;
    /**
     * Non-null once mPushUrl has been sent. The next addPublishUrl call takes the other branch and
     * moves this value into mPendingPushUrl.
     */
    protected String mLastPushUrl;
    /**
     * Maximum number of failures doRetry will retry before it reports the stream as lost.
     */
    protected int mRetryCount = 3;
    /**
     * Delay between retries in seconds. doRetry multiplies it by 1000 for postDelayed.
     */
    protected int mRetyInterval = 3;
    protected WrapperViewDelegate mContainer;
    /**
     * One shared layout object. transcodeStream rewrites its fields on each call, and both
     * transcodeStream and onTranscodingUpdated overwrite its metadata stamp.
     */
    LiveTranscoding liveTranscoding = new LiveTranscoding();
    protected boolean publishVideo = true;
    protected boolean publishAudio = true;
    protected boolean isMuted = false;
    public String mAppId;
    /**
     * Reused for every sendTimestampBySei call, so each call overwrites the previous timestamp and
     * type.
     */
    SSZCommonSei sei = new SSZCommonSei();
    /**
     * Counts consecutive retryable publish failures. It returns to 0 after the limit is passed or
     * on reset.
     */
    private int mNetworkdFailTimes = 0;
    /**
     * Holds the manager only weakly, so a delayed post on mHandler does not keep a released
     * manager alive.
     */
    private PublishUrlRetryRunnable mRetryRunnable = new PublishUrlRetryRunnable(this);
    private JoinParams mJoinParams;

    public static final int JOIN_STAT_NONE = 0; // 初始状态
    public static final int JOIN_STAT_JOINING = 1; //加入中
    public static final int JOIN_STAT_JOINED = 2; //完成加入
    /**
     * Request flag rather than a completed state. onJoinChannelSuccess sees it, publishes, and
     * then replaces it with JOINED.
     */
    public static final int JOIN_STAT_JOINED_AUTO_STARTPUSH = 3; //完成加入
    protected static final String TAG = "MMCLivePushMananger";

    @IntDef(value = {
        JOIN_STAT_NONE,
        JOIN_STAT_JOINING,
        JOIN_STAT_JOINED,
        JOIN_STAT_JOINED_AUTO_STARTPUSH
    })
    public @interface JoinStat {
    }

    /**
     * All engine setup runs inside one try block. Any exception is printed and swallowed, so the
     * object still exists, possibly with mRtcEngine null. Methods that null-check mRtcEngine then
     * skip their engine calls.
     */
    public AbstractMMCLivePushMananger(final Context context, LifecycleOwner lifecycleOwner, WrapperViewDelegate wrapperViewDelegate, String appId) {
        super(context, true);
        mStatsManager = new MMCRtcStatsManager();
        try {
            // Static engine-wide settings, applied before any engine instance is created.
            RtcEngine.setAudioMuted(true);
            // Sends engine log lines to the app log, with the throwable's stack trace appended.
            RtcEngine.setEventHandler(new LogListener() {
                @Override
                public void handleLog(int level, String tag, String message, Throwable throwable) {
                    ShopeeLog.debug("RTC", "TAG: " + tag + " level: " + level + " msg: " + message + "\n" + Log.getStackTraceString(throwable));
                }
            });

            mContainer = wrapperViewDelegate;
            mAppId = appId;
            // The field has no initializer, so during construction this branch runs and creates a
            // fresh engine bound to the given lifecycle owner.
            if (mRtcEngine == null) {
                mRtcEngine = RtcEngine.createEngine(context);
                mRtcEngine.setLifecycleOwner(lifecycleOwner);

                ProtooConfig.Builder builder = new ProtooConfig.Builder();
                // Turns on certificate checking in the signaling config handed to the engine.
                builder.setCheckCert(true);
                ProtooConfig pkc = builder.build();
                mRtcEngine.setProtooConfig(pkc);
                // This object receives both local and remote audio callbacks.
                mRtcEngine.setLocalAudioListener(this);
                mRtcEngine.setRemoteAudioListener(this);
                // Window capture is set up only when the inherited context is an Activity. Any
                // other context skips it.
                if (mContext instanceof Activity) {
                    Activity window = (Activity) mContext;
                    mRtcEngine.setupWindowCapture(window.getWindow(), true);
                }
                // 设置扬声器为默认音频输出设备。
                mRtcEngine.setSpeakerphoneEnabled(true);
                // Routes the engine's room, user and stream callbacks to this object's overrides
                // below.
                mRtcEngine.setRtcEventListener(this);
                mRtcEngine.setLogPath("front");
            }

            // useSelfCapture is inherited and is also logged. Local video is enabled only when it
            // is true.
            if (useSelfCapture) {
                mRtcEngine.setLocalVideoEnabled(true);
            }
            ShopeeLog.info(TAG, "RtcEngine create pusher Success with:" + appId + " useSelfCapture:" + useSelfCapture);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels the pending statistics snapshot, which stops the two-second polling loop.
     */
    private void closeStatus() {
        if (mHandler != null) {
            mHandler.removeCallbacks(onNetStatusRunnable);
        }
    }

    /**
     * Removes any pending snapshot before posting, so only one polling loop runs. The first
     * snapshot arrives 2000 ms later.
     */
    private void collectStatus() {
        if (mHandler != null) {
            mHandler.removeCallbacks(onNetStatusRunnable);
            mHandler.postDelayed(onNetStatusRunnable, 2000);
        }
    }

    /**
     * Static nested class, so it holds no implicit reference to the outer manager. Only the weak
     * reference links the two.
     */
    private static class PublishUrlRetryRunnable implements Runnable {
        private WeakReference<AbstractMMCLivePushMananger> managerRef;

        public PublishUrlRetryRunnable(AbstractMMCLivePushMananger manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void run() {
            if (managerRef != null) {
                AbstractMMCLivePushMananger manager = managerRef.get();
                if (manager != null) {
                    // Retries in active mode, so the layout choice in addPublishUrl depends on
                    // whether mRemoteUid is set.
                    manager.addPublishUrl(true);
                }
            }
        }
    }

    /**
     * With mRetryCount 3 and mRetyInterval 3, failures 1 to 3 each report 1102, pass mPushUrl to
     * getRoomInfo and schedule addPublishUrl(true) after 3000 ms. The fourth failure resets the
     * counter, cancels the retry and reports -1307.
     */
    private void doRetry() {
        mNetworkdFailTimes++;
        ShopeeLog.info(TAG, "doRetry:" + mNetworkdFailTimes + " ,mRetryCount:" + mRetryCount);
        if (mNetworkdFailTimes <= mRetryCount) {
            onPushEvent(1102, null);
            mRtcEngine.getRoomInfo(mPushUrl, null);
            // Removing before posting keeps at most one retry pending, even when failures arrive
            // quickly.
            mHandler.removeCallbacks(mRetryRunnable);
            mHandler.postDelayed(mRetryRunnable, mRetyInterval * 1000);
        } else {
            // 超过重试次数后，判定为推流断开
            mNetworkdFailTimes = 0;
            mHandler.removeCallbacks(mRetryRunnable);
            onPushEvent(-1307, null);
        }
    }

    /**
     * False for the MIN_VALUE sentinel, when there is no container, or when the container does not
     * allow the uid. Most remote callbacks drop their event when this is false.
     */
    private boolean isInteractAvaiable(int uid) {
        return uid != Integer.MIN_VALUE && mContainer != null && mContainer.isAllowed(uid);
    }

    /**
     * Unlike isInteractAvaiable, this only asks the container whether the uid has a supported view
     * mode, and does not check the sentinel.
     */
    private boolean isInteractViewAvaiable(int uid) {
        return mContainer != null && mContainer.isSupportedMode(uid);
    }

    /**
     * Posts rather than calls, so events reach onLiveEvent on the main thread, asynchronously and
     * in posting order. The user-event switches below call onLiveEvent directly on the callback
     * thread instead.
     */
    private void onPushEvent(final int eventCode, final android.os.Bundle bundle) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onLiveEvent(eventCode, bundle);
            }
        });
    }

    /**
     * Does nothing until prepareRtcVideo(…, true) has created mLocalView. Otherwise it turns
     * encoding of the local view on for a join and off for a leave or error.
     */
    private void setJoinState(boolean isJoin) {
        if (isJoin) {
            if (mLocalView != null) {
                mLocalView.enableEncoding();
            }
        } else {
            if (mLocalView != null) {
                mLocalView.disableEncoding();
            }
        }
    }

    /**
     * Builds a remote view, hands it to the container with 0 as the last argument, and records the
     * uid as the current peer. It only runs when the container supports that uid's mode.
     */
    private void setUpRemoteVideo(int uid) {
        if (isInteractViewAvaiable(uid) && mContainer != null) {
            View view = prepareRtcVideo(uid, false);
            mContainer.onViewUpdated(view, uid, 0);
            mRemoteUid = uid;
        }
    }

    private Runnable onNetStatusRunnable = new Runnable() {
        @Override
        public void run() {
            status();
        }
    };

    /**
     * Builds one snapshot from mStatsManager, with several keys filled with constant values, and
     * passes it to onNetStatus. It then reposts itself, so polling continues until closeStatus,
     * collectStatus or reset removes the runnable.
     */
    private void status() {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("NET_SPEED", mStatsManager.getTxNetworkSpeed());
        bundle.putInt("VIDEO_FPS", mStatsManager.getEncodedVideoFps());
        bundle.putInt("VIDEO_GOP", 2);
        bundle.putInt("VIDEO_BITRATE", mStatsManager.getVideoSendBitrate());
        bundle.putInt("AUDIO_BITRATE", mStatsManager.getAudioSendBitrate());
        bundle.putInt("VIDEO_DROP", 0);
        bundle.putInt("AUDIO_DROP", 0);
        bundle.putInt("VIDEO_CACHE", 0);
        bundle.putInt("AUDIO_CACHE", 0);
        // Reads the server address stored by updateServerIp when publishing succeeded.
        bundle.putCharSequence("SERVER_IP", mStatsManager.getServerIp(mPushUrl));
        bundle.putCharSequence("SERVER_INFO", "");
        bundle.putCharSequence("CPU_USAGE", mStatsManager.getCpuUsageFormat());
        bundle.putInt("VIDEO_WIDTH", mStatsManager.getPushVideoWidth());
        bundle.putInt("VIDEO_HEIGHT", mStatsManager.getPushVideoHeight());
        bundle.putString("AUDIO_PLAY_INFO", mStatsManager.getAudioInfo());
        bundle.putString("VIDEO_PLAY_INFO", mStatsManager.getVideoInfo());
        bundle.putInt("SEND_LOSS_RATE", mStatsManager.getSendLossRate());
        bundle.putInt("RECV_LOSS_RATE", mStatsManager.getRecvLossRate());
        bundle.putInt("GATEWAY_RTT", mStatsManager.getGatewayRtt());
        bundle.putInt("LAST_MILE_DELAY", mStatsManager.getLastMileDelay());
        bundle.putInt("BATTERY", ReceiverCounter.getCount());
        bundle.putInt("NET_JITTER", 0);

        onNetStatus(bundle);

        // Repeats every 2000 ms for as long as the handler exists.
        if (mHandler != null) {
            mHandler.postDelayed(onNetStatusRunnable, 2000);
        }
    }
    //推流地址管理

    /**
     * @param active 客户端有发流
     */
    protected boolean addPublishUrl(boolean active) {
        // Returns false and does nothing when there is no push URL or no config. Otherwise it
        // always returns true, whether the engine was present or not.
        if (TextUtils.isEmpty(mPushUrl) || mConfig == null) {
            return false;
        }

        // 为 true 时只转码本地画面
        boolean transcode = active ? (mContainer == null || (mRemoteUid == Integer.MIN_VALUE)) : (mContainer == null || !mContainer.isSupportedMode(mRemoteUid));
        // Active callers get the local-only layout when no peer is recorded. Passive callers get
        // it when the container does not support mRemoteUid. For example, a retry after peer 42
        // joined, with a container that supports 42, gives false, so transcodeStream builds the
        // split layout.
        transcodeStream(transcode);

        // Alternates with each call. If a URL was sent earlier, it goes to getRoomInfo and moves
        // into mPendingPushUrl, and onStreamUnpublished later sends mPushUrl again. If not,
        // mPushUrl is sent now with this object as the callback.
        if (!TextUtils.isEmpty(mLastPushUrl)) {
            if (mRtcEngine != null) {
                mRtcEngine.getRoomInfo(mLastPushUrl, null);
            }
            ShopeeLog.info(TAG, "removePublishStreamUrl : " + mLastPushUrl);
            mPendingPushUrl = mLastPushUrl;
            mLastPushUrl = null;
        } else {
            if (mRtcEngine != null) {
                mRtcEngine.sendMessage(mPushUrl, true, this);
            }
            ShopeeLog.info(TAG, "addPublishStreamUrl : " + mPushUrl);
            mLastPushUrl = mPushUrl;
        }

        return true;
    }

    /**
     * Only the local capture view is torn down. The engine is released in leaveChannel.
     */
    protected void destroy() {
        if (mLocalView != null) {
            mLocalView.destory();
        }
    }

    public String getMJoinUrl() {
        return mJoinUrl;
    }

    /**
     * channelId is used as the token and timestamp as the room id. channelName is only logged.
     * Integer.parseInt throws if mAppId is null or not a decimal integer. setmJoinUrl must be
     * called first, because the builder reads getMJoinUrl.
     */
    @Override
    public int joinChannel(String t, String channelName, int uid, String channelId, String timestamp) {
        super.joinChannel(t, channelName, uid, channelId, timestamp);

        // An empty token becomes null, so the builder receives null and the log prints "null"
        // instead of the masked "***".
        if (TextUtils.isEmpty(channelId)) {
            channelId = null;
        }

        ShopeeLog.info(TAG, "request uid:" + uid + " ,token:" + (channelId == null ? "null" : "***") + " , mJoinUrl: " + getMJoinUrl() + " ,roomId：" + channelName + " ,appid：" + mAppId);
        // Provisional value. onJoinChannelSuccess later replaces it with the node id the engine
        // reports.
        mUid = uid;

        JoinParams.JoinParamsBuilder builder = new JoinParams.JoinParamsBuilder();
        builder.setAppId(Integer.parseInt(mAppId));
        builder.setUrl(getMJoinUrl());
        builder.setRoomId(timestamp);
        builder.setUserId(String.valueOf(uid));
        builder.setToken(channelId);
        builder.setPublishAudio(publishAudio);
        builder.setPublishVideo(publishVideo);
        builder.setTokenMode("jwt");
        mJoinParams = builder.build();
        mRtcEngine.joinRoom(mJoinParams);

        // Always returns 0. The join result arrives later through onJoinChannelSuccess,
        // onLocalUserEvent or onConnectionError.
        return 0;
    }

    @Override
    public void leaveChannel() {
        // After the superclass call, mPushUrl goes to getRoomInfo and the engine is released. Only
        // mPendingPushUrl is cleared, while mLastPushUrl keeps its value.
        super.leaveChannel();

        ShopeeLog.info(TAG, "request leaveChannel");
        if (mRtcEngine != null) {
            mRtcEngine.getRoomInfo(mPushUrl, null);
            mRtcEngine.release();
        }
        mPendingPushUrl = null;
    }

    @Override
    public void onConnectionError(int i, Throwable throwable, Response response) {
        ShopeeLog.info(TAG, "onConnectionError, error: " + i + ", r: " + response, throwable);
        // Stops local encoding and returns to NONE. Clearing both URLs means the next
        // addPublishUrl takes the send branch again.
        setJoinState(false);

        mJoinState = JOIN_STAT_NONE;
        onPushEvent(5003, null);
        mLastPushUrl = null;
        mPendingPushUrl = null;
    }

    /**
     * Forwards the engine error number unchanged in the REASON key of event 5011.
     */
    @Override
    public void onError(int error) {
        super.onError(error);
        ShopeeLog.info(TAG, "onError:" + error);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("REASON", error);
        onPushEvent(5011, bundle);
    }

    /**
     * Runs when a sendMessage request fails. If a push URL is set, it cancels any pending retry,
     * passes the URL to getRoomInfo, clears both URL states and reports -1307, the same outcome as
     * exhausting the retries.
     */
    @Override
    public void onFailed(Throwable throwable) {
        if (!TextUtils.isEmpty(mPushUrl)) {
            mHandler.removeCallbacks(mRetryRunnable);
            if (mRtcEngine != null) {
                mRtcEngine.getRoomInfo(mPushUrl, null);
            }
            mPendingPushUrl = null;
            mLastPushUrl = null;
            onPushEvent(-1307, null);
        }
    }

    /**
     * Both events are queued in this order on the main thread. width, height and elapsed are not
     * used.
     */
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        //发布首帧
        onPushEvent(1004, null);
        onPushEvent(1007, null);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        // Frames from users who fail isInteractAvaiable are dropped before the superclass sees
        // them.
        if (!isInteractAvaiable(uid)) {
            return;
        }
        super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        ShopeeLog.info(TAG, "onFirstRemoteVideoFrame: uid-" + uid);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("UID", uid);
        onPushEvent(5013, bundle);
    }

    /**
     * Queues 5006, then the remote view setup with a split-layout transcode, then 5008. Because
     * every step is posted, the main thread runs them in that order.
     */
    public void onFirstRemoteVideoReady(int uid) {
        //接收到首帧视频，addView
        if (!isInteractAvaiable(uid)) {
            return;
        }
        ShopeeLog.info(TAG, "onFirstRemoteVideoDecoded :" + uid);

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("UID", uid);
        bundle.putInt("TRACK", 1);
        onPushEvent(5006, bundle);

        // Set before posting, so the transcodeStream(false) inside the runnable already has this
        // uid for the remote half of the layout.
        mRemoteUid = uid;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setUpRemoteVideo(uid);
                transcodeStream(false);
            }
        });

        bundle = new android.os.Bundle();
        bundle.putInt("UID", uid);
        bundle.putInt("TRACK", 1);
        onPushEvent(5008, bundle);
    }

    /**
     加入频道回调
     @param channel  频道名
     @param nodeId 频道内的uid
     @param elapsed 加入频道延迟
     */
    @Override
    public void onJoinChannelSuccess(String channel, int nodeId, int elapsed) {
        super.onJoinChannelSuccess(channel, nodeId, elapsed);
        ShopeeLog.info(TAG, "onJoinChannelSuccess uid:" + nodeId + " ,channel:" + channel);

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("CHANNELID", channel);
        bundle.putInt("UID", nodeId);
        // The event goes out before mUid changes, but its bundle already carries the new node id.
        onPushEvent(5001, bundle);

        // Updated before addPublishUrl, so the transcoding layout uses the id the engine assigned
        // rather than the one requested in joinChannel.
        mUid = nodeId;
        // Must be checked before the assignment below overwrites the flag. Passive mode picks the
        // layout from the container's support for mRemoteUid.
        if (mJoinState == JOIN_STAT_JOINED_AUTO_STARTPUSH) {
            // 加入完成后自动发推流url
            addPublishUrl(false);
        }
        mJoinState = JOIN_STAT_JOINED;
        setJoinState(true);
    }

    @Override
    public void onLeaveChannel() {
        super.onLeaveChannel();

        ShopeeLog.info(TAG, "onLeaveChanel success");
        // reset clears every callback queued on mHandler, including undelivered events. 5002 is
        // posted afterwards, so it still reaches onLiveEvent.
        reset();
        onPushEvent(5002, null);
    }

    @Override
    public void onLocalAudioError(final int error, Throwable e) {
        ShopeeLog.warn(TAG, "onLocalAudioError ！");
        // Error 3402 reports -1311, and every other local audio error reports -1302.
        if (error == 3402) {
            onPushEvent(-1311, null);
        } else {
            onPushEvent(-1302, null);
        }
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        mStatsManager.updateLocalAudioStats(stats);
    }

    @Override
    public void onLocalAudioVolume(float v) {
        ShopeeLog.info(TAG, "onLocalAudioVolume:" + v);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putFloat("Audio_Volume", v);
        // Each volume sample becomes event 3904, with the level as a float under Audio_Volume.
        onPushEvent(3904, bundle);
    }

    @Override
    public void onLocalNetworkQuality(String txQuality, String rxQuality) {
        // Only logs. Network events come from onNetworkQuality and onRemoteNetworkQuality.
        ShopeeLog.info(TAG, "onNetworkQuality: ,txQuality:" + txQuality + " ,rxQuality:" + rxQuality);
    }

    /**
     本地用户状态回调
     @param event 事件类型
     */
    @Override
    public void onLocalUserEvent(int event) {
        // Translates local user state codes. 0 and 2 go through onUserOffline with mUid, which
        // passes its filter only if the container allows that uid. 1 and 3 reuse the join and
        // rejoin handlers with channel "0" and elapsed 0. Some codes only log. The events here
        // call onLiveEvent directly, not through the handler.
        ShopeeLog.info(TAG, "onLocalUserEvent, event: " + event);
        Bundle bundle;
        switch (event) {
            case 0:
                //用户退出
                onUserOffline(mUid, event);
                break;
            case 1:
                //已加入房间
                ShopeeLog.warn(TAG, "用户已加入房间！");
                onJoinChannelSuccess("0", mUid, 0);
                break;
            case 2:
                //用户退出
                onUserOffline(mUid, event);
                break;
            case 3:
                //加入重连
                onRejoinChannelSuccess("0", mUid, 0);
                ShopeeLog.warn(TAG, "重连成功--！");
                break;
            case 4:
                //自己客户端状态异常
                onLiveEvent(5004, null);
                ShopeeLog.warn(TAG, "用户状态异常！");
                break;
            case 100:
                //用户关闭音频发送
                ShopeeLog.warn(TAG, "用户关闭音频发送！");
                bundle = new Bundle();
                bundle.putInt("UID", 0);
                bundle.putInt("TRACK", 2);
                onLiveEvent(5207, bundle);
                break;
            case 101:
                onLiveEvent(5206, null);
                break;
            case 102:
                onLiveEvent(5306, null);
                break;
            case 103:
                onLiveEvent(5307, null);
                break;
            case 104:
                bundle = new Bundle();
                break;
            case 105:
                ShopeeLog.warn(TAG, "用户发送音频的丢包率较高！");
                bundle = new Bundle();
                break;
            case 113:
                ShopeeLog.warn(TAG, "用户接收音频的丢包率较高！");
                break;
            case 200:
                //用户关闭视频发送
                ShopeeLog.warn(TAG, "用户关闭视频发送！");
                bundle = new Bundle();
                bundle.putInt("UID", 0);
                bundle.putInt("TRACK", 1);
                onLiveEvent(5203, bundle);
                break;
            case 201:
                onLiveEvent(5202, null);
                break;
            case 202:
                onLiveEvent(5302, null);
                break;
            case 203:
                onLiveEvent(5303, null);
                break;
            case 204:
                bundle = new Bundle();
                break;
            case 205:
                bundle = new Bundle();
                ShopeeLog.warn(TAG, "用户发送视频丢包率较高！");
                break;
            case 213:
                ShopeeLog.warn(TAG, "用户接收音频丢包率较高！");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocalVideoError(final int error, Throwable e) {
        ShopeeLog.warn(TAG, "onLocalVideoError ！");
        // Every local video error reports -1301, whatever the error code.
        onPushEvent(-1301, null);
    }

    @Override
    public void onLocalVideoFirstFrameRendered(int width, int height) {
        ShopeeLog.warn(TAG, "onLocalVideoFirstFrameRendered: ");
        // elapsed is passed as 0, so a render-time first frame leads to the same 1004 and 1007
        // events.
        onFirstLocalVideoFrame(width, height, 0);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        mStatsManager.updateLocalVideoStats(stats);
    }

    /**
     网络状态通知回调
     @param uid 用户ID，为0时表示本地网络状态
     @param txQuality 上行网络质量
     @param rxQuality 下行网络质量
     */
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
        // A quality of 5 reports 1101 for upload or 2105 for download. This happens only for uid
        // 0, only after joining has started, and only if isInteractAvaiable accepts uid 0.
        // Statistics are recorded for any uid that passes the filter.
        ShopeeLog.info(TAG, "onNetworkQuality:" + uid + " ,txQuality:" + txQuality + " ,rxQuality:" + rxQuality);

        if (!isInteractAvaiable(uid)) {
            return;
        }

        mStatsManager.updateNetworkStats(uid, txQuality, rxQuality);

        if (uid == 0 && mJoinState != JOIN_STAT_NONE) {
            if (txQuality == 5) {
                onPushEvent(1101, null);
            }

            if (rxQuality == 5) {
                onPushEvent(2105, null);
            }
        }
    }

    /**
     发布流状态回调
     @param streamUrl 流地址
     @param state 当前状态
     @param errCode 错误码
     */
    @Override
    public void onPublishStreamStateChanged(String streamUrl, int state, final int errCode) {
        // Callbacks for any other URL are ignored. State 3 with code 1 means publishing succeeded.
        // State 5 with code 2, 4 or 5 ends the stream. State 5 with code 3 goes to doRetry. All
        // other combinations are ignored.
        ShopeeLog.info(TAG, "onRtmpStreamingStateChanged :" + streamUrl + " state:" + state + " ,errCode:" + errCode);
        if (TextUtils.equals(mPushUrl, streamUrl)) {
            if (state == 3 && errCode == 1) {
                mStatsManager.updateServerIp(mPushUrl);
                // Polling starts only here, so statistics snapshots begin after the first
                // successful publish.
                collectStatus();
                onPushEvent(1001, null);
                onPushEvent(1002, null);
            } else if (state == 5) {
                if (errCode == 2 || errCode == 4 || errCode == 5) {
                    // Same cleanup as onFailed. Cancelling the retry first keeps a queued
                    // addPublishUrl from running after the stream has been reported lost.
                    mHandler.removeCallbacks(mRetryRunnable);
                    if (mRtcEngine != null) {
                        mRtcEngine.getRoomInfo(mPushUrl, null);
                    }
                    mPendingPushUrl = null;
                    mLastPushUrl = null;
                    onPushEvent(-1307, null);
                } else if (errCode == 3) {
                    doRetry();
                }
            }
        }
    }

    /**
     * Unlike onJoinChannelSuccess, this skips the superclass and the auto-publish check. It
     * reports 1001, with the channel and uid, and then 1002, the same codes used for a successful
     * publish.
     */
    public void onRejoinChannelSuccess(String channel, int nodeId, int elapsed) {
        ShopeeLog.info(TAG, "onRejoinChannelSuccess uid:" + nodeId + " ,channel:" + channel);

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("CHANNELID", channel);
        bundle.putInt("UID", nodeId);
        onPushEvent(1001, bundle);
        onPushEvent(1002, null);

        mUid = nodeId;

        mJoinState = JOIN_STAT_JOINED;
        setJoinState(true);
    }

    @Override
    public void onRemoteAudioError(String uid, final int error, Throwable e) {
        // Integer.parseInt throws on a non-numeric uid string. Users who fail the filter go to
        // muteUserByUid instead of raising 5010.
        if (!isInteractAvaiable(Integer.parseInt(uid))) {
            muteUserByUid(Integer.parseInt(uid), true);
            return;
        }

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("UID", Integer.parseInt(uid));
        bundle.putInt("TRACK", 2);
        onPushEvent(5010, bundle);
    }

    @Override
    public void onRemoteAudioStats(String uid, RemoteAudioStats stats) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("UID", Integer.parseInt(uid));
        bundle.putInt("TRACK", 2);

        // No user filter is applied here. A received bitrate of 500 reports 5309, and 501 reports
        // 5308.
        if (stats.getReceivedBitrate() <= 500) {
            onPushEvent(5309, bundle);
        } else {
            onPushEvent(5308, bundle);
        }
    }

    @Override
    public void onRemoteAudioVolume(String uid, float v) {
        ShopeeLog.info(TAG, "onRemoteAudioVolume:" + v);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putFloat("Audio_Volume", v);
        bundle.putInt("UID", Integer.parseInt(uid));
        // Remote volume samples become 3903, with the sender's uid next to the level.
        onPushEvent(3903, bundle);
    }

    @Override
    public void onRemoteNetworkQuality(String uid, String txQualityName, String rxQualityName) {
        ShopeeLog.info(TAG, "onRemoteNetworkQuality: ,txQuality:" + txQualityName + " ,rxQuality:" + rxQualityName);

        if (!isInteractAvaiable(Integer.parseInt(uid))) {
            return;
        }

        // -1 stays for any name outside the five known ones, so it never triggers an event.
        int txQuality = -1;
        int rxQuality = -1;

        // Maps quality names onto the 1 to 5 scale used by onNetworkQuality. For example, tx
        // "poor" and rx "terrible" give 3 and 5, so only 2105 is reported.
        if (TextUtils.equals("excellent", txQualityName)) {
            txQuality = 1;
        } else if (TextUtils.equals("good", txQualityName)) {
            txQuality = 2;
        } else if (TextUtils.equals("poor", txQualityName)) {
            txQuality = 3;
        } else if (TextUtils.equals("bad", txQualityName)) {
            txQuality = 4;
        } else if (TextUtils.equals("terrible", txQualityName)) {
            txQuality = 5;
        }

        if (TextUtils.equals("excellent", rxQualityName)) {
            rxQuality = 1;
        } else if (TextUtils.equals("good", rxQualityName)) {
            rxQuality = 2;
        } else if (TextUtils.equals("poor", rxQualityName)) {
            rxQuality = 3;
        } else if (TextUtils.equals("bad", rxQualityName)) {
            rxQuality = 4;
        } else if (TextUtils.equals("terrible", rxQualityName)) {
            rxQuality = 5;
        }

        // Stored under uid 0, the same slot onNetworkQuality uses for local quality, whichever
        // remote uid reported it.
        mStatsManager.updateNetworkStats(0, txQuality, rxQuality);

        if (mJoinState != JOIN_STAT_NONE) {
            if (txQuality == 5) {
                onPushEvent(1101, null);
            }

            if (rxQuality == 5) {
                onPushEvent(2105, null);
            }
        }
    }

    @Override
    public void onRemoteUserEvent(String userId, int event) {
        // Parses userId with Integer.parseInt, so a non-numeric id throws in the cases that parse
        // it. Joins and rejoins both go to onUserJoined with elapsed 0. The audio and video cases
        // forward their own codes directly to onLiveEvent, and the empty check only leaves UID out
        // of the bundle.
        ShopeeLog.info(TAG, "onRemoteUserEvent, userId: " + userId + ", event: " + event);
        int uid;
        android.os.Bundle bundle;
        switch (event) {
            case 0:
                //用户退出
                uid = Integer.parseInt(userId);
                onUserOffline(uid, event);
                break;
            case 1:
                //用户已加入房间
                ShopeeLog.warn(TAG, "用户已加入房间1！");
                uid = Integer.parseInt(userId);
                onUserJoined(uid, 0);
                break;
            case 2:
                //用户退出
                uid = Integer.parseInt(userId);
                onUserOffline(uid, event);
                break;
            case 3:
                //加入-重连
                onUserJoined(Integer.parseInt(userId), 0);
                ShopeeLog.warn(TAG, "重连成功-！");
                break;
            case 4:
                ShopeeLog.warn(TAG, "用户状态异常！");
                break;
            case 100:
                //用户关闭音频发送
                ShopeeLog.warn(TAG, "用户关闭音频发送！");
                bundle = new android.os.Bundle();
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putInt("UID", Integer.parseInt(userId));
                }
                bundle.putInt("TRACK", 2);
                onLiveEvent(5205, bundle);
                break;
            case 101:
                //用户开启音频发送
                ShopeeLog.warn(TAG, "用户开启音频发送！");
                bundle = new android.os.Bundle();
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putInt("UID", Integer.parseInt(userId));
                }
                onLiveEvent(5204, bundle);
                break;
            case 102:
                bundle = new android.os.Bundle();
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putInt("UID", Integer.parseInt(userId));
                }
                onLiveEvent(5304, bundle);
                break;
            case 103:
                bundle = new android.os.Bundle();
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putInt("UID", Integer.parseInt(userId));
                }
                onLiveEvent(5305, bundle);
                break;
            case 104:
                bundle = new android.os.Bundle();
                bundle.putInt("UID", Integer.parseInt(userId));
                break;
            case 105:
                ShopeeLog.warn(TAG, "用户发送音频的丢包率较高！");
                bundle = new android.os.Bundle();
                bundle.putInt("UID", Integer.parseInt(userId));
                break;
            case 113:
                ShopeeLog.warn(TAG, "用户接收音频的丢包率较高！");
                break;
            case 200:
                //用户关闭视频发送
                ShopeeLog.warn(TAG, "用户关闭视频发送！");
                bundle = new android.os.Bundle();
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putInt("UID", Integer.parseInt(userId));
                }
                bundle.putInt("TRACK", 1);
                onLiveEvent(5201, bundle);
                break;
            case 201:
                bundle = new android.os.Bundle();
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putInt("UID", Integer.parseInt(userId));
                }
                onLiveEvent(5200, bundle);
                break;
            case 202:
                bundle = new android.os.Bundle();
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putInt("UID", Integer.parseInt(userId));
                }
                onLiveEvent(5300, bundle);
                break;
            case 203:
                bundle = new android.os.Bundle();
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putInt("UID", Integer.parseInt(userId));
                }
                onLiveEvent(5301, bundle);
                break;
            case 204:
                ShopeeLog.warn(TAG, "用户发送视频正常！");
                bundle = new android.os.Bundle();
                bundle.putInt("UID", Integer.parseInt(userId));
                break;
            case 205:
                ShopeeLog.warn(TAG, "用户发送视频丢包率较高！");
                bundle = new android.os.Bundle();
                bundle.putInt("UID", Integer.parseInt(userId));
                break;
            case 213:
                ShopeeLog.warn(TAG, "用户接收音频丢包率较高！");
                break;
            default:
                break;
        }

    }

    @Override
    public void onRemoteVideoError(String uid, final int error, Throwable e) {
        // Same filtering as onRemoteAudioError, but the reported track is 1, video, instead of 2.
        if (!isInteractAvaiable(Integer.parseInt(uid))) {
            muteUserByUid(Integer.parseInt(uid), true);
            return;
        }

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("UID", Integer.parseInt(uid));
        bundle.putInt("TRACK", 1);
        onPushEvent(5010, bundle);
    }

    @Override
    public void onRemoteVideoFirstFrameRendered(String uid, int width, int height) {
        // Converts the engine's string uid and reuses the int-based handler, with elapsed 0.
        onFirstRemoteVideoFrame(Integer.parseInt(uid), width, height, 0);
    }

    @Override
    public void onRemoteVideoStats(String uid, RemoteVideoStats stats) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("UID", Integer.parseInt(uid));
        bundle.putInt("TRACK", 1);

        // The video threshold is 30000. A bitrate of 30000 reports 5311, and 30001 reports 5310.
        // No user filter is applied.
        if (stats.getReceivedBitrate() <= 30000) {
            onPushEvent(5311, bundle);
        } else {
            onPushEvent(5310, bundle);
        }
    }

    public void onRequestToken() {
        // Only reports 5015. Fetching and applying a new token is left to whoever handles the
        // event.
        onPushEvent(5015, null);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        // Stored for the next status snapshot. Nothing is reported immediately.
        mStatsManager.updateLocalRtcStats(stats);
    }

    /**
     停止发布流回调
     @param rtmpUrl 流地址
     */
    public void onStreamUnpublished(String rtmpUrl) {
        // Finishes the cycle started by addPublishUrl. When the URL moved to pending is reported
        // unpublished while the join state is JOINED or JOINED_AUTO_STARTPUSH, mPushUrl is sent
        // again. If not yet joined, the pending URL is kept for a later callback.
        Log.d(TAG, "onStreamUnpublished:" + rtmpUrl);
        if (!TextUtils.isEmpty(mPushUrl)) {
            if (TextUtils.equals(mPendingPushUrl, rtmpUrl)) {
                if (mJoinState != JOIN_STAT_NONE && mJoinState != JOIN_STAT_JOINING) {
                    if (mRtcEngine != null) {
                        mRtcEngine.sendMessage(mPushUrl, true, this);
                    }
                    mLastPushUrl = mPushUrl;
                    mPendingPushUrl = null;
                }
            }
        }
    }

    public void onTokenPrivilegeWillExpire(String token) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("TOKEN", token);
        // Passes the expiring token through unchanged under the TOKEN key of event 5014.
        onPushEvent(5014, bundle);
    }

    /**
     转码状态设置回调
     */
    public void onTranscodingUpdated() {
        // Stamps "E:" plus epoch milliseconds, where transcodeStream stamps "S:", so
        // onSettingParams can tell the two calls apart.
        liveTranscoding.metadata = "E:"+System.currentTimeMillis();
        onSettingParams(liveTranscoding);
        ShopeeLog.info(TAG, "onTranscodingUpdated");
    }

    /**
     加入频道的用户与当前客户端用户可以通话 或者视频对话
     @param uid 用户在频道内的ID
     @param elapsed 加入频道延迟
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Filtered users are muted and ignored. Allowed users are unmuted first, and then
        // onFirstRemoteVideoReady queues the view setup and split layout before the superclass is
        // told.
        if (!isInteractAvaiable(uid)) {
            muteUserByUid(uid, true);
            return;
        }

        muteUserByUid(uid, false);
        onFirstRemoteVideoReady(uid);
        super.onUserJoined(uid, elapsed);

        ShopeeLog.info(TAG, "onUserJoined:" + uid);
        // onFirstRemoteVideoReady has already set mRemoteUid to uid, so for another user this only
        // repeats that assignment.
        if (uid != mUid) {
            mRemoteUid = uid;
        }
    }

    /**
     加入频道的用户与当前客户端用户结束通话或者视频对话
     @param uid 用户在频道内的ID
     @param reason 离开原因；
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        if (!isInteractAvaiable(uid)) {
            return;
        }

        super.onUserOffline(uid, reason);
        ShopeeLog.info(TAG, "onUserOffline:" + uid + " ,reason:" + reason);
        android.os.Bundle bundle = new android.os.Bundle();
        // onLocalUserEvent passes its event number as the reason, so event 0 becomes 7000 and
        // event 2 becomes 0.
        bundle.putInt("REASON", convertToWrapperReason(reason));
        bundle.putInt("UID", uid);
        onPushEvent(5007, bundle);
        // Cleared at once, so a transcode that runs before the posted removal no longer treats the
        // user as a peer.
        mRemoteUid = Integer.MIN_VALUE;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                removeRemoteUser(uid);
            }
        });
    }

    /**
     视频尺寸及角度信息通知
     @param uid 用户ID
     @param width 视频流宽
     @param height 视频流高
     @param rotation 视频角度信息
     */
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        // Only uid 0 produces 1005 with the new size. Rotation is not used.
        if (uid == 0) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putInt("VIDEO_WIDTH", width);
            bundle.putInt("VIDEO_HEIGHT", height);
            onPushEvent(1005, bundle);
        }
    }

    @Override
    public void onWarning(int code) {
        super.onWarning(code);
        ShopeeLog.info(TAG, "onWarning:" + code);
    }

    protected View prepareRtcVideo(final int channelName, boolean local) {
        // channelName is only logged. Each call builds a new view and replaces the old field. The
        // local path reads mConfig, so the config must be set first.
        ShopeeLog.info(TAG, "prepareRtcVideo: " + local + " ,channelName:" + channelName + " use: " + useSelfCapture);

        SSZLivePushConfig config;
        if (local) {
            mLocalView = new SSZEffectCloudVideoView(mContext);
            SSZVideoConfig videoConfig = LiveVideoConfigFactory.createVideoConfig(mContext, mConfig);
            mLocalView.setVideoConfig(videoConfig);
            config = new SSZLivePushConfig();
            mLocalView.setConfig(config);
            mLocalView.setPushSourceCallback(new SSZPushSource.PushSourceCallback() {
                @Override
                public int encodeColorFormat() {
                    return 39;
                }

                @Override
                public void onGetVideoFrame(SSZAVFrame.SSZVideoFrame frame) {
                    if (mRtcEngine != null) {
                        // Hands each captured frame's data, size, current device rotation and a
                        // System.nanoTime timestamp to the engine. Frames arriving before
                        // mRtcEngine exists are dropped.
                        mRtcEngine.pushExternalAudioFrame(frame.avData, frame.width, frame.height, SSZCommonUtils.getMobileRotation(mContext.getApplicationContext()), System.nanoTime());
                    }
                }

                @Override
                public void onGetAudioFrame(SSZAVFrame.SSZAudioFrame pcmFrame) {

                }

                @Override
                public void onGetSeiFrame(SSZAVFrame.SSZSeiFrame seiFrame) {

                }
            });
            // The first rendered frame runs onLocalVideoFirstFrameRendered, which leads to events
            // 1004 and 1007.
            mLocalView.setPushSourceRenderCallback(new SSZPushSource.PushSourceRenderCallback() {
                @Override
                public void onFirstFrameAvailable(int width, int height) {
                    onLocalVideoFirstFrameRendered(width, height);
                }
            });
        } else {
            // A new presenter is bound to the engine with this object and the pause bitmap. Its
            // render view is then registered with the engine as the remote view.
            mRemoteView = new MMCRtcViewPresenter(mContext);
            mRemoteView.bindEngine(mRtcEngine, this, true, mPauseBitmap);
            BaseMMCRtcView renderHolder = (BaseMMCRtcView) mRemoteView.getView();
            mRtcEngine.setRemoteView(renderHolder.getRenderView());
        }
        if (local) {
            return mLocalView;
        }
        return mRemoteView.getView();
    }

    /**
     * Runs on the main thread from onUserOffline. The container is told about the change, and the
     * stream goes back to the local-only layout.
     */
    protected void removeRemoteUser(int uid) {
        removeRtcVideo(uid, false);
        if (mContainer != null) {
            mContainer.onStateChanged(uid);
        }

        transcodeStream(true);
    }

    /**
     * resid is not read. The local path enables the engine's audio device and the remote path
     * disables it.
     */
    protected void removeRtcVideo(int resid, boolean local) {
        if (local) {
            if (mRtcEngine != null) {
                mRtcEngine.enableAudioDevice();
            }
        } else {
            if (mRtcEngine != null) {
                mRtcEngine.disableAudioDevice();
            }
        }
    }

    /**
     * Successful sendMessage results need no action. Failures arrive in onFailed.
     */
    @Override
    public void onSuccess(String result) {

    }

    protected void reset() {
        mUid = Integer.MIN_VALUE;
        mRemoteUid = Integer.MIN_VALUE;
        mNetworkdFailTimes = 0;
        // A null token removes every queued runnable and message: polling, retries and undelivered
        // events. The URL states and mJoinState are kept.
        mHandler.removeCallbacksAndMessages(null);
        setJoinState(false);
    }

    protected void sendMessageByMetadataObserver(byte[] msg) {
        if (mRtcEngine != null) {
            // Sends the bytes through the engine's setEncryptionKey call, with the fixed arguments
            // 242 and null.
            mRtcEngine.setEncryptionKey(242, null, msg);
        }
    }

    protected void sendTimestampBySei(long time) {
        sei.setTs(time);
        sei.setType(1);
        // Serialized with the shared Gson instance. String.getBytes() then encodes the JSON with
        // the platform's default charset.
        String info = GsonHolder.gson.toJson(sei);
        ShopeeLog.info(TAG, "SEI: " + info);
        sendMessageByMetadataObserver(info.getBytes());
    }

    public void setmJoinUrl(String joinUrl) {
        // Must be set before joinChannel, which copies it into JoinParams.
        mJoinUrl = joinUrl;
    }

    protected void stop() {
        if (mLocalView != null) {
            // Passes true to stopSource. Does nothing before the local view exists.
            mLocalView.stopSource(true);
        }
    }

    protected int switchChannel(String t, final String channelId) {
        // Only logs and returns 0. An empty token is logged as-is, and any other token is masked
        // as "***".
        ShopeeLog.info(TAG, "switchChannel: token: " + (TextUtils.isEmpty(t) ? t : "***") + " ,channelName:" + channelId);
        return 0;
    }

    protected void transcodeStream(boolean localPush) {
        ShopeeLog.info(TAG, "transcodeStream ");
        // Precondition: mConfig is non-null, because it is dereferenced without a check. Each call
        // rewrites the shared liveTranscoding from the current config.
        liveTranscoding.videoBitrate = mConfig.getVideo_bitrate_pin();
        liveTranscoding.videoFramerate = mConfig.getVideo_fps();
        // The product of the configured GOP and fps. For example, a GOP of 2 at 30 fps gives 60.
        liveTranscoding.videoGop = mConfig.getVideo_encode_gop() * mConfig.getVideo_fps();
        liveTranscoding.width = SSZCommonUtils.getWidthByResolutionIndex(mConfig.getVideo_resolution());
        liveTranscoding.height = SSZCommonUtils.getHeightByResolutionIndex(mConfig.getVideo_resolution());
        // Cleared before serialization, so the command never carries an earlier "S:" or "E:"
        // stamp.
        liveTranscoding.metadata = null;
        // Rebuilt each call from the local and then the remote watermark. A null watermark is
        // skipped, so the list has zero to two entries.
        ArrayList<Watermark> watermarkEntries = new ArrayList<Watermark>();
        if (mConfig.getLocalWatermark() != null) {
            watermarkEntries.add(mConfig.getLocalWatermark());
        }
        if (mConfig.getRemoteWatermark() != null) {
            watermarkEntries.add(mConfig.getRemoteWatermark());
        }
        liveTranscoding.backgroundImageArray = watermarkEntries;

        // Split screen needs a non-local call and a container that supports mRemoteUid. If the
        // index maps to 720x1280, the local user gets 720x640 at y 0 with zOrder 0, and the peer
        // gets 720x640 at y 640 with zOrder 1.
        if (!localPush && (mContainer != null && mContainer.isSupportedMode(mRemoteUid))) {
            ShopeeLog.info(TAG, "transcodeStream " + mUid + " ,remote:" + mRemoteUid);
            Set<LiveTranscoding.TranscodingUser> users = new HashSet<LiveTranscoding.TranscodingUser>();
            LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
            user.uid = String.valueOf(mUid);
            user.x = 0;
            user.y = 0;
            user.width = SSZCommonUtils.getWidthByResolutionIndex(mConfig.getVideo_resolution());
            // Integer division. An odd height such as 1281 gives two halves of 640, and the last
            // row is left uncovered.
            user.height = SSZCommonUtils.getHeightByResolutionIndex(mConfig.getVideo_resolution()) / 2;
            user.audioChannel = 0;
            user.zOrder = 0;
            users.add(user);

            LiveTranscoding.TranscodingUser remote = new LiveTranscoding.TranscodingUser();
            remote.uid = String.valueOf(mRemoteUid);
            remote.x = 0;
            remote.y = SSZCommonUtils.getHeightByResolutionIndex(mConfig.getVideo_resolution()) / 2;
            remote.width = SSZCommonUtils.getWidthByResolutionIndex(mConfig.getVideo_resolution());
            remote.height = SSZCommonUtils.getHeightByResolutionIndex(mConfig.getVideo_resolution()) / 2;
            remote.audioChannel = 0;
            remote.zOrder = 1;
            users.add(remote);
            liveTranscoding.setUsers(users);

            // The Gson output is reparsed into a JSONObject for sendCommand. A JSONException is
            // printed and the send is skipped, but the "S:" notification below still runs.
            try {
                Gson gson = new Gson();
                String json = gson.toJson(liveTranscoding);
                JSONObject jsonObject = new JSONObject(json);
                if (mRtcEngine != null) {
                    mRtcEngine.sendCommand(jsonObject, null);
                }
                ShopeeLog.info(TAG, "setLiveTranscoding : " + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ShopeeLog.info(TAG, "transcodeStream with local");
            // Local-only layout: the local user alone fills the whole output resolution.
            Set<LiveTranscoding.TranscodingUser> users = new HashSet<LiveTranscoding.TranscodingUser>();
            LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
            user.uid = String.valueOf(mUid);
            user.x = 0;
            user.y = 0;
            user.width = SSZCommonUtils.getWidthByResolutionIndex(mConfig.getVideo_resolution());
            user.height = SSZCommonUtils.getHeightByResolutionIndex(mConfig.getVideo_resolution());
            user.audioChannel = 0;
            user.zOrder = 0;
            users.add(user);
            liveTranscoding.setUsers(users);

            try {
                Gson gson = new Gson();
                String json = gson.toJson(liveTranscoding);
                JSONObject jsonObject = new JSONObject(json);
                if (mRtcEngine != null) {
                    mRtcEngine.sendCommand(jsonObject, null);
                }
                ShopeeLog.info(TAG, "setLiveTranscoding : " + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Stamped after the command is built, so only onSettingParams sees the "S:" plus epoch
        // milliseconds value.
        liveTranscoding.metadata = "S:"+System.currentTimeMillis();
        onSettingParams(liveTranscoding);
    }

    /**
     * Reason 0 maps to 7000, and every other reason maps to 0.
     */
    private int convertToWrapperReason(final int reason) {
        int result;
        switch (reason) {
            case 0:
                result = 7000;
                break;
            default:
                result = 0;
        }
        return result;
    }

    private void muteUserByUid(int Uid, boolean mute) {
    }

}
