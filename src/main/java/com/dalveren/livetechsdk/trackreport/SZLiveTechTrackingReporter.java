/*
 * Collects playback, push and network-status signals from a live or on-demand video player and
 * turns them into tracking events sent through LiveTechTracker. One process-wide instance owns a
 * set of event creators that all share one SZTrackingSettings object; each public report method
 * fills the relevant creator and passes it to one of three dispatch helpers. Two of these helpers
 * require a LiveInfoEntity with a non-zero session id and either send the event at once or park it
 * in SZTrackingCacheEventHelper until the entity allows reporting. Periodic onNetStatus calls
 * drive lag checks, black-screen and low-fps tick counters, and a cache of recent status bundles
 * that exception events attach; SZTrackingLoopManager calls back into loopCallback for heartbeats.
 */
package com.dalveren.livetechsdk.trackreport;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.config.SZTrackingConfigEntity;
import com.dalveren.livetechsdk.trackreport.creator.AbstractSZTrackingEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingLagEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamBundlListExceptionEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamBundlListExceptionEventCreator.BundleRecord;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamConnSucceedEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamContentDelayEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamExceptionEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamFinalResultEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamFirstFrameEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamGeneralEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamHeartbeatEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamPushExceptionEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamSpeedTestEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingStreamStartEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingVodStreamFirstFrameEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingVodStreamHeartbeatEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingVodStreamLagEventCreator;
import com.dalveren.livetechsdk.trackreport.creator.SZTrackingVodStreamPlayEventCreator;
import com.dalveren.livetechsdk.trackreport.proto.FinalResultAction;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.livetechsdk.trackreport.util.SZLiveTechConstantManager;
import com.dalveren.livetechsdk.trackreport.util.SdkVersionUtils;
import com.dalveren.livetechsdk.trackreport.util.ping.PingNetHelper;
import com.dalveren.livetechtrackreport.LiveTechTracker;
import com.dalveren.livetechtrackreport.ReceiverCounter;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.ssztransport.SSZTransportHttpDataSource;
import com.dalveren.sz.sztrackingkit.util.TrackingDeviceUtil;
import com.dalveren.szconfigurationcenter.ConfigManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * Acts as the loop listener for its own SZTrackingLoopManager, so heartbeat timing lives in the
 * manager while event building and dispatch stay here.
 */
public class SZLiveTechTrackingReporter implements SZTrackingLoopManager.SZTrackingLoopListener {
    private static final String TAG = "SZTrackingReporter";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to an
     * instance whose construction another thread has not finished.
     */
    private static volatile SZLiveTechTrackingReporter sInstance;
    private Context mContext = null;
    // time of the last reset; server ips reported within INVALID_DURATION after it are ignored
    private long mInvalidTime = 0;

    /**
     * Black-screen counter for a first connect: 0 means idle, and notifyFirstConnectStart sets it
     * to 1, which starts counting in onNetStatusTick.
     */
    private long mFirstTimeConnectTick;
    /**
     * Same scheme as the first-connect counter, started by notifyReconnectStart;
     * notifyConnectSucceed clears both.
     */
    private long mReconnectTick;
    private long mLowFpsTick;// ticks since the last low fps report

    private static final int INVALID_DURATION = 2000;
    private static final long INVALID_SESSION_ID = 0L;
    //the net work interval with unit second
    private static final int ON_NET_STATUS_INTERVAL = 2;

    /**
     * The latest status readings, kept as strings. onNetStatus and onVodNetStatus both overwrite
     * them, content-delay events read them, and resetData empties them.
     */
    private String mLastFps = "";
    private String mVideoBitRate = "";
    private String mAudioBitRate = "";
    private String mDownSpeed = "";

    /**
     * Gates only the push paths and anchor general events; play, VOD, heartbeat and lag reports
     * ignore it.
     */
    private boolean canReport = true;

    private LiveInfoEntity mSZLiveTechLiveInfoEntity = null;
    private boolean isUserSDKReporter = true;//need using SDKReporter, default = true

    /**
     * Built in a field initializer, so it already exists when the constructor calls
     * initEventCreators. Every creator receives this same object, so later uid, sdk type or
     * multi-CDN updates reach all of them.
     */
    private SZTrackingSettings mSettings = new SZTrackingSettings.Builder().useDefaultData().build();
    // sz tracking config Entity
    private SZTrackingConfigEntity mConfigEntity = new SZTrackingConfigEntity();
    private SZTrackingCacheEventHelper mSZTrackingCacheEventHelper ;

    /**
     * Sets the same start time that reportStartPlayEvent sets, so reportConnSucceedEvent can
     * measure from a caller-chosen moment instead.
     */
    public void saveStartTime(long time) {
        mSZTrackingStreamConnSucceedEventCreator.setStartTime(time);
    }

    // SZTrackEventCreator
    private SZTrackingStreamBundlListExceptionEventCreator mSZTrackingStreamBundlListExceptionEventCreator;
    private SZTrackingStreamPushExceptionEventCreator mSZTrackingStreamPushExceptionEventCreator;

    private SZTrackingStreamExceptionEventCreator mSZTrackingStreamExceptionEventCreator;
    private SZTrackingStreamFirstFrameEventCreator mSZTrackingStreamFirstFrameEventCreator;
    private SZTrackingStreamContentDelayEventCreator mSZTrackingStreamContentDelayEventCreator;
    private SZTrackingLagEventCreator mSZTrackingLagEventCreator;
    private SZTrackingStreamHeartbeatEventCreator mSZTrackingStreamHeartbeatEventCreator;
    private SZTrackingStreamGeneralEventCreator mSZTrackingStreamGeneralEventCreator;
    private SZTrackingStreamStartEventCreator mSZTrackingStreamStartEventCreator;

    private SZTrackingVodStreamFirstFrameEventCreator mSZTrackingVodStreamFirstFrameEventCreator;
    private SZTrackingVodStreamPlayEventCreator mSZTrackingVodStreamPlayEventCreator;
    private SZTrackingVodStreamLagEventCreator mSZTrackingVodStreamLagEventCreator;
    private SZTrackingVodStreamHeartbeatEventCreator mSZTrackingVodStreamHeartbeatEventCreator;

    private SZTrackingStreamConnSucceedEventCreator mSZTrackingStreamConnSucceedEventCreator;
    private SZTrackingStreamFinalResultEventCreator mSZTrackingStreamFinalResultEventCreator;

    //stream SpeedTest
    private SZTrackingStreamSpeedTestEventCreator mSzTrackingStreamSpeedTestEventCreator;

    /**
     * 实现单例
     */
    private SZLiveTechTrackingReporter(Context context) {
        // Stores the application context, so the long-lived singleton does not keep a reference to
        // the caller's own context.
        mContext = context.getApplicationContext();
        mAudienceStreamBundleCache = new SimpleCacheQueue<>();
        // Creates the shared tracker with a context here. The check-params dispatch paths later
        // call getInstance with null.
        LiveTechTracker.getInstance(mContext);
        // The loop manager needs this object as its listener, so it is built in the constructor
        // and started right away. The report methods restart it before each loop.
        mSZTrackingLoopManager = new SZTrackingLoopManager(this);
        mSZTrackingLoopManager.start();
        mSZTrackingCacheEventHelper = new SZTrackingCacheEventHelper() ;
        // Must run after mSettings is initialized, because each creator is built around that
        // settings object.
        initEventCreators();
    }

    public static boolean hasInstance() {
        return sInstance != null;
    }

    /**
     * 获取单例
     */
    public static SZLiveTechTrackingReporter getInstance(Context context) {
        // First check without the lock keeps the common path cheap. The second check inside the
        // lock stops two racing threads from both constructing an instance.
        if (sInstance == null) {
            synchronized (SZLiveTechTrackingReporter.class) {
                if (sInstance == null) {
                    // Only the first caller's context is used. Later calls ignore their argument
                    // and return the existing instance.
                    sInstance = new SZLiveTechTrackingReporter(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * set canReport
     *
     * @param canReport
     */
    public void setCanReport(boolean canReport) {
        this.canReport = canReport;
    }

    /**
     * Only reportStreamSpeedTestEvent reads this entity, for its session id. Every other report
     * takes its entity as a parameter.
     */
    public void setmSZLiveTechLiveInfoEntity(LiveInfoEntity entity) {
        mSZLiveTechLiveInfoEntity = entity;
    }

    public LiveInfoEntity getmSZLiveTechLiveInfoEntity() {
        return mSZLiveTechLiveInfoEntity;
    }

    /**
     * 在播放器监听到首帧播放
     */
    public void reportFirstFrameEvent(LiveInfoEntity entity) {
        //首帧开始为走需要上报
        if (mSZTrackingStreamFirstFrameEventCreator.getStartPlayTime() == 0) {
            return;
        }
        // The creator holds both timestamps, so the reported first-frame latency is the gap from
        // the start-play time to now.
        mSZTrackingStreamFirstFrameEventCreator.setFirstFrameTime(System.currentTimeMillis());
        handleEventReportWithCheckParams(mSZTrackingStreamFirstFrameEventCreator,entity);
    }

    /**
     * reportPlayExceptionEvent
     *
     * @param errorCode
     */
    public void reportPlayExceptionEvent(int errorCode, LiveInfoEntity entity) {
        // An error code with no mapped name gives an empty string, and the private overload drops
        // it without reporting.
        String eventName = StreamEventMaps.getInstance().getPlayExceptionEventName(errorCode);
        reportPlayExceptionEvent(eventName, entity);
    }

    /**
     * reportPushActionLiveDetails
     *
     * @param params
     */
    public void reportPushActionLiveDetails(Bundle params, LiveInfoEntity entity) {
        if (canReport) {
            // Runs before the report so the entity's server IP is current when its fields are
            // copied into the creator.
            handleServerIp(params,entity);
            mSZTrackingStreamExceptionEventCreator.setBundle(params);
            handleEventReportWithNotCheckParams(mSZTrackingStreamExceptionEventCreator,entity);
        }
    }

    /**
     * reportPushEvent
     *
     * @param eventCode
     */
    public void reportPushEvent(int eventCode, LiveInfoEntity entity, Bundle bundle) {
        if (canReport) {
            // Codes with no mapped event name produce nothing.
            String eventName = StreamEventMaps.getInstance().getEventName(eventCode);
            if(!TextUtils.isEmpty(eventName)) {
                int videoFormatType = 0;
                // Only event code 4002 reads the bundle. The value comes from the VIDEO_FPS key
                // and is stored as the soft-encoder format type.
                if (bundle != null && eventCode == 4002) {
                    videoFormatType = bundle.getInt("VIDEO_FPS");
                    mSZTrackingStreamPushExceptionEventCreator.setVideoSoftEncoderFormatType(videoFormatType);
                }
                mSZTrackingStreamPushExceptionEventCreator.setEventName(eventName);
                handleEventReportWithNotCheckParams(mSZTrackingStreamPushExceptionEventCreator,entity);
                // Set back to 0 after sending, so the value from a 4002 event does not leak into
                // the next push event built by this shared creator.
                mSZTrackingStreamPushExceptionEventCreator.setVideoSoftEncoderFormatType(0);
            }
        }
    }

    public void updateSettings(SZTrackingConfigEntity configEntity) {
    }

    /**
     * reportVodPlayEvent
     *
     * @param step
     */
    public void reportVodPlayEvent(int step,LiveInfoEntity entity) {
        // The creator decides from the step whether it has something to report. A false return
        // means no event for this step.
        if (mSZTrackingVodStreamPlayEventCreator.setAction(step)) {
            handleReplayEventReportWithCheckParams(mSZTrackingVodStreamPlayEventCreator,entity);
        }
    }

    public void reportVodFirstFrameEvent(LiveInfoEntity entity) {
        // Requires setVodStartTime to have run first; without it the start time stays 0 and no VOD
        // first-frame event is sent.
        if (mSZTrackingVodStreamFirstFrameEventCreator.getStartPlayTime() == 0) {
            return;
        }
        mSZTrackingVodStreamFirstFrameEventCreator.setFirstFrameTime(System.currentTimeMillis());
        handleReplayEventReportWithCheckParams(mSZTrackingVodStreamFirstFrameEventCreator,entity);
    }

    public void setVodStartTime() {
        mSZTrackingVodStreamFirstFrameEventCreator.setStartPlayTime(System.currentTimeMillis());
    }

    public void reportVodLagEvent(LiveInfoEntity entity) {
        // The local flag shadows the canReport field, so the field does not gate this path.
        boolean canReport = mSZTrackingVodStreamLagEventCreator.canReportVodLagEvent();
        if (canReport) {
            handleReplayEventReportWithCheckParams(mSZTrackingVodStreamLagEventCreator,entity);
        }
    }


    /**
     * reportStartPlayEvent
     */
    public void reportStartPlayEvent(LiveInfoEntity entity) {
        // One timestamp is read once and copied into three creators, so start, first-frame and
        // connect-succeed latencies are all measured from the same instant.
        long time = System.currentTimeMillis();
        //开播上报
        mSZTrackingStreamStartEventCreator.setStartPlayTime(time);
        mSZTrackingStreamFirstFrameEventCreator.setStartPlayTime(mSZTrackingStreamStartEventCreator.getStartPlayTime());
        mSZTrackingStreamConnSucceedEventCreator.setStartTime(mSZTrackingStreamStartEventCreator.getStartPlayTime());
        handleEventReportWithCheckParams(mSZTrackingStreamStartEventCreator,entity);
    }


    /**
     * reportGeneralEvent
     *
     * @param eventCode
     */
    private void reportGeneralEvent(int eventCode, boolean isAnchor, LiveInfoEntity entity) {
        if (isUserSDKReporter) {
            return;
        }

        // The general-event creator decides from the code and the role whether the event is
        // reportable, and keeps the data for the build.
        boolean canReport = mSZTrackingStreamGeneralEventCreator.reportGeneralEvent(eventCode, isAnchor);
        if (canReport) {
            handleEventReportWithCheckParams(mSZTrackingStreamGeneralEventCreator,entity);
        }
    }

    /**
     * reportAnchorGeneraEvent
     *
     * @param eventCode
     */
    public void reportAnchorGeneraEvent(int eventCode, LiveInfoEntity entity) {
        // Only the anchor path checks canReport. The audience overload always passes through.
        if (canReport) {
            reportGeneralEvent(eventCode, true, entity);
        }
    }

    public void reportAudienceGeneraEvent(int eventCode, LiveInfoEntity entity) {
        reportGeneralEvent(eventCode, false, entity);
    }

    public void reportLagEvent(LiveInfoEntity entity) {
        // Reports a pending live lag event if the creator has one. setVideoUrl calls this before
        // switching URLs.
        boolean canReport = mSZTrackingLagEventCreator.canReportLagEvent();
        if (canReport) {
            handleEventReportWithNotCheckParams(mSZTrackingLagEventCreator,entity);
        }
    }


    /**
     * reportPlayExceptionEvent
     * <p>
     * 上报观众播放事件异常
     *
     * @param reason
     */
    private void reportPlayExceptionEvent(String reason, LiveInfoEntity entity) {
        if(!TextUtils.isEmpty(reason)) {
            ShopeeLog.info(TAG, "SZTrackingReporter: " + reason);
            mSZTrackingStreamBundlListExceptionEventCreator.setEventName(reason);
            // Attaches the recent status bundles that onNetStatus records, so the exception event
            // carries the readings from just before it.
            mSZTrackingStreamBundlListExceptionEventCreator.setBundleRecords(mAudienceStreamBundleCache.get());
            handleEventReportWithNotCheckParams(mSZTrackingStreamBundlListExceptionEventCreator,entity);
        }
    }

    /**
     * Stores thresholds that later checks read: low fps and its report interval feed checkFps, the
     * black-screen times feed onNetStatusTick, and the heartbeat interval feeds the loops.
     */
    public void updateConfig(int lowFPS, int lowFpsDetectTime, int firstConnectBlackScreenDetTime,
                             int reConnectBlackScreenDetTime, int heartBeatInterval) {
        mConfigEntity.setLow_fps(lowFPS);
        mConfigEntity.setLow_fps_report_interval(lowFpsDetectTime);
        mConfigEntity.setBlack_screen_detect_time_for_first_time_connect(firstConnectBlackScreenDetTime);
        mConfigEntity.setBlack_screen_detect_time_for_reconnect(reConnectBlackScreenDetTime);
        mConfigEntity.setSz_viewer_heartbeat_interval(heartBeatInterval);
    }

    public void ifMultiCdn(boolean isEnableMultiCdn) {
        mSettings.setMultiCdn(isEnableMultiCdn);
    }

    public void updateUid(long uid) {
        if(mSettings == null) {
            return;
        }
        mSettings.setUid(uid);
    }

    public void updateSdkType(int sdkType) {
        if(mSettings == null) {
            return;
        }
        mSettings.setSdkType(sdkType);
        // The reported SDK version is derived from the type, so type and version always change
        // together here.
        mSettings.setSdkVersion(SdkVersionUtils.getSdkVersionBySdkType(mContext,sdkType));
    }

    public void updateDataSourceType(String url) {
        int connectedMode = 1;
        // The connected mode defaults to 1 and is read from the configuration center only when the
        // transport data source reports true from isIsLoadSoWin.
        if(SSZTransportHttpDataSource.isIsLoadSoWin()) {
            connectedMode = ConfigManager.getInstance().getTransportMode();
        }
        mSettings.setDataSourceSource(connectedMode);
    }

    public void setAbTest(String abTest) {
        mSettings.setAbTest(abTest);
    }

    public SZTrackingConfigEntity getConfigEntity() {
        return mConfigEntity;
    }

    public boolean isUserSDKReporter() {
        return isUserSDKReporter;
    }

    public void reportConnSucceedEvent(boolean mIsHost, LiveInfoEntity entity) {
        // A start time of 0 means neither reportStartPlayEvent nor saveStartTime has run, so the
        // event is skipped after logging.
        long start_time = mSZTrackingStreamConnSucceedEventCreator.getStartTime();
        ShopeeLog.info(TAG, "SZTrackingReporter: reportConnSucceedEvent host?" + mIsHost + ", start_time= " + start_time);
        if (start_time == 0) {
            return;
        }
        mSZTrackingStreamConnSucceedEventCreator.setConnSucceedTime(System.currentTimeMillis());
        mSZTrackingStreamConnSucceedEventCreator.setIsHost(mIsHost);
        handleEventReportWithCheckParams(mSZTrackingStreamConnSucceedEventCreator,entity);
    }

    public void setNetworkSdkType(int networkType) {
        mSZTrackingStreamConnSucceedEventCreator.setNetworkSdkType(networkType);
        mSZTrackingStreamFirstFrameEventCreator.setNetworkSdkType(networkType);
    }

    public void reportFinalResultEvent(FinalResultAction action, boolean isHost, int tryCnt, int connectCnt, int retryInterval, LiveInfoEntity entity) {
        if (isUserSDKReporter) {
            return;
        }
        ShopeeLog.info(TAG, "SZTrackingReporter: reportFinalResultEvent host?" + isHost + ", action= " + action.getValue() + ", tryCnt= " + tryCnt);

        // All five values are written to the shared creator before building, so each one comes
        // from this call.
        mSZTrackingStreamFinalResultEventCreator.setAction(action);
        mSZTrackingStreamFinalResultEventCreator.setIsHost(isHost);
        mSZTrackingStreamFinalResultEventCreator.setTry_cnt(tryCnt);
        mSZTrackingStreamFinalResultEventCreator.setConnect_cnt_para(connectCnt);
        mSZTrackingStreamFinalResultEventCreator.setConnect_interval_para(retryInterval);
        handleEventReportWithCheckParams(mSZTrackingStreamFinalResultEventCreator,entity);

    }




    // loop type 1: live stream heartbeat, loop type 2: vod heartbeat
    public void reportHeaderBeatVodEvent(LiveInfoEntity entity) {
        // Loop type 2 dispatches to the VOD heartbeat creator in loopCallback. The interval comes
        // from the config entity set by updateConfig.
        mSZTrackingLoopManager.start();
        mSZTrackingLoopManager.executeLoop(2,
                mConfigEntity.getSz_viewer_heartbeat_interval(),entity);
    }

    public void reportHeaderBeatAudienceEvent(LiveInfoEntity entity) {
        // Gives the heartbeat creator the heartbeat interval as its down-speed count before the
        // loop restarts.
        mSZTrackingStreamHeartbeatEventCreator.setDownSpeedNums(mConfigEntity.getSz_viewer_heartbeat_interval());
        // Pauses the audience loop, then starts it again with the current interval and entity.
        pauseAudienceLoop();
        mSZTrackingLoopManager.start();
        mSZTrackingLoopManager.executeLoop(1,
                mConfigEntity.getSz_viewer_heartbeat_interval(),entity);
    }

    public void pauseVodLoop() {
        mSZTrackingLoopManager.pause(2);
    }

    public void pauseAudienceLoop() {
        mSZTrackingLoopManager.pause(1);
    }

    public void exitVodLoop() {
        mSZTrackingLoopManager.exit(2);
    }

    public void exitAudienceLoop() {
        mSZTrackingLoopManager.exit(1);
    }

    public void onVodNetStatus(LiveInfoEntity entity, Bundle bundle) {
        // A null bundle is ignored entirely, so the stored readings keep their previous values.
        if (bundle == null) {
            return;
        }

        handleServerIp(bundle,entity);
        // Writes the same fields the live path uses, but leaves down speed, the bundle cache and
        // the heartbeat creator untouched.
        mLastFps = "" + bundle.getInt("VIDEO_FPS");
        mVideoBitRate = "" + bundle.getInt("VIDEO_BITRATE");
        mAudioBitRate = "" + bundle.getInt("AUDIO_BITRATE");
        boolean canReportLag = mSZTrackingVodStreamLagEventCreator.checkVodLag(mLastFps, mAudioBitRate, mConfigEntity);
        if (canReportLag) {
            handleReplayEventReportWithCheckParams(mSZTrackingVodStreamLagEventCreator,entity);
        }
    }

    public void onNetStatus(Bundle params, LiveInfoEntity entity) {
        if (params == null) {
            return;
        }
        handleServerIp(params,entity);

        // Bundle.getInt returns 0 for a missing key, so an absent reading becomes the string "0"
        // rather than an empty one.
        mLastFps = "" + params.getInt("VIDEO_FPS");
        mVideoBitRate = "" + params.getInt("VIDEO_BITRATE");
        mAudioBitRate = "" + params.getInt("AUDIO_BITRATE");
        mDownSpeed = "" + params.getInt("NET_SPEED");
        long nowTime = System.currentTimeMillis();
        // Each record keeps the raw bundle, the time it arrived and the current receiver count,
        // for exception reports that attach the cache.
        BundleRecord record = new BundleRecord(params, nowTime, String.valueOf(ReceiverCounter.getCount()));
        //记录最近的playServerReviverInfo
        mAudienceStreamBundleCache.put(record);

        // Heartbeats sent later by the loop report these most recent values, not values read when
        // the heartbeat fires.
        mSZTrackingStreamHeartbeatEventCreator.setFps(mLastFps)
                .setVideoRate(mVideoBitRate)
                .setAudioRate(mAudioBitRate)
                .setDownSpeed(mDownSpeed);

        boolean canReport = mSZTrackingLagEventCreator.checkLag(mLastFps, mAudioBitRate, mConfigEntity);
        if (canReport) {
            handleEventReportWithCheckParams(mSZTrackingLagEventCreator,entity);
        }

        // Runs on every call, so the tick counters advance once per status update; the interval
        // constant treats these updates as two seconds apart.
        onNetStatusTick(params, entity);
    }

    private void onNetStatusTick(Bundle params, LiveInfoEntity entity) {
        if (mFirstTimeConnectTick > 0) {
            this.mFirstTimeConnectTick++;
            // Integer division turns the detect time into a number of status ticks. For example, a
            // time of 10 gives 5: the counter starts at 1, reaches 6 on the fifth update, exceeds
            // 5, reports once and drops to 0.
            int count = mConfigEntity.getBlack_screen_detect_time_for_first_time_connect() / ON_NET_STATUS_INTERVAL;
            if (this.mFirstTimeConnectTick > count) {
                // black screen lasted past the configured detect time
                reportCustomEvent("PLAY_CUSTOM_BLACK_SCREEN_FOR_FIRST_TIME_CONNECT", entity);
                // Zero stops counting, so one first-connect cycle gives at most one black-screen
                // event.
                this.mFirstTimeConnectTick = 0;
            }
        }

        if (mReconnectTick > 0) {
            this.mReconnectTick++;
            // Same arithmetic with the reconnect detect time. A time of 3 gives 1, so the event
            // fires on the first update after the reconnect starts.
            int count = mConfigEntity.getBlack_screen_detect_time_for_reconnect() / ON_NET_STATUS_INTERVAL;
            if (this.mReconnectTick > count) {
                reportCustomEvent("PLAY_CUSTOM_BLACK_SCREEN_FOR_RECONNECT", entity);
                this.mReconnectTick = 0;
            }
        }

        checkFps(params, entity);
    }

    private void checkFps(Bundle params, LiveInfoEntity entity) {
        // A non-zero counter is a cooldown after a low-fps report. With a report interval of 10
        // the limit is 5: after reporting at tick 1, the fifth later update reaches 6 and clears
        // the counter.
        if (mLowFpsTick > 0) {
            this.mLowFpsTick++;
            int count = mConfigEntity.getLow_fps_report_interval() / ON_NET_STATUS_INTERVAL;
            if (this.mLowFpsTick > count) {
                mLowFpsTick = 0;
            }
        }

        int fps = params.getInt("VIDEO_FPS");
        // An fps equal to the configured low value still counts as low. Only a strictly higher fps
        // returns early, and the cooldown keeps running either way.
        if (fps > mConfigEntity.getLow_fps()) {
            return;
        }
        // Reports only when no cooldown is active. If the counter was cleared earlier in this same
        // call, a low fps reports again right away.
        if (this.mLowFpsTick == 0) {
            this.mLowFpsTick = 1;
            reportCustomEvent("PLAY_CUSTOM_LOW_FPS", entity);
        }

    }

    /**
     * Custom events travel through the play-exception path, so they also carry the cached status
     * bundles.
     */
    private void reportCustomEvent(String eventName, LiveInfoEntity entity) {
        reportPlayExceptionEvent(eventName, entity);
    }

    public void setVideoUrl(String videoUrl, LiveInfoEntity entity) {
        // Runs first, so any pending lag event is sent with the entity's current URL before it can
        // change.
        reportLagEvent(entity);
        if(entity == null) {
            return;
        }
        // Resets only when the entity reports that the URL changed. An unchanged URL keeps the
        // current session state.
        if(entity.setVideoUrl(videoUrl)) {
            resetData(entity);
        }
    }


    public void resetData(LiveInfoEntity entity) {
        try {
            if (entity != null) {
                // Flushes events cached for this session before the server IP is cleared. A null
                // entity flushes with session id -1.
                mSZTrackingCacheEventHelper.flushEvent(entity.mSessionId, entity);
                entity.mServerIp = "";
            }else {
                mSZTrackingCacheEventHelper.flushEvent(-1L, null);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ShopeeLog.error(TAG,"resetData error ");
        }
        mLastFps = "";
        mVideoBitRate = "";
        mAudioBitRate = "";
        mDownSpeed = "";
        // Starts the two-second window in which handleServerIp clears incoming IPs instead of
        // storing them.
        mInvalidTime = System.currentTimeMillis();
        mSZTrackingStreamHeartbeatEventCreator.reset();
    }

    public void dealContentDelayEvent(long contentDelay,LiveInfoEntity entity) {
        // The content-delay event is filled with the latest fps and bitrate strings, so it
        // reflects whatever the last status update stored.
        mSZTrackingStreamContentDelayEventCreator.dealContentDelayEvent(contentDelay, mLastFps, mAudioBitRate,mVideoBitRate);
        handleEventReportWithCheckParams(mSZTrackingStreamContentDelayEventCreator,entity);
    }

    @Override
    public void loopCallback(int type, LiveInfoEntity entity) {
        // The type numbers match those passed to executeLoop: 1 for the live audience heartbeat, 2
        // for the VOD heartbeat. Any other value is ignored.
        switch (type) {
            case 1:
                handleEventReportWithCheckParams(mSZTrackingStreamHeartbeatEventCreator, entity);
                break;
            case 2:
                handleReplayEventReportWithCheckParams(mSZTrackingVodStreamHeartbeatEventCreator, entity);
                break;
            default:
                break;
        }
    }

    /**
     * Setting 1 rather than incrementing restarts the black-screen count even if one is already
     * running.
     */
    public void notifyReconnectStart() {
        mReconnectTick = 1;
    }

    public void notifyFirstConnectStart() {
        mFirstTimeConnectTick = 1;
    }

    public void notifyConnectSucceed() {
        mReconnectTick = 0;
        mFirstTimeConnectTick = 0;
    }

    public void checkWeakNetwork(LiveInfoEntity entity) {
        // Pinging needs a known server IP, which handleServerIp sets and which resetData and the
        // invalid window clear.
        if(entity == null || TextUtils.isEmpty(entity.mServerIp)) {
            return;
        }
        // The result is observed on the main thread. A failed ping is only logged and produces no
        // weak-network event.
        PingNetHelper.ping(entity.mServerIp,mContext)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aBoolean -> handleWeakNetworkPing(entity,aBoolean),
                        throwable -> ShopeeLog.error(TAG, "SZTrackingReporter checkWeakNetwork ping failed")
                );
    }

    private void handleWeakNetworkPing(LiveInfoEntity entity, Boolean aBoolean) throws Exception {
        // A false result from the ping is treated as a weak network.
        if(!aBoolean) {
            reportCustomEvent("PLAY_CUSTOM_WEAK_NETWORK", entity);
        }
    }

    private void handleServerIp(Bundle params, LiveInfoEntity entity) {
        try {
            // True once at least INVALID_DURATION ms (2000) have passed since the last reset. For
            // example, a status arriving 1500 ms after resetData clears the IP rather than taking
            // the new one.
            boolean isNeedReflow = (System.currentTimeMillis() - mInvalidTime >= INVALID_DURATION);
            if (isNeedReflow) {
                String ip = params.getString("SERVER_IP");
                //有可能为空，导致后续的IP走不到
                if (!TextUtils.isEmpty(ip) && !TextUtils.equals(ip, "null")) {
                    if (entity != null) {
                        long sessionId = entity.mSessionId;
                        // The IP is stored and pushed to the cache helper only for an entity with
                        // a session id. Otherwise the entity keeps its old IP.
                        if (0L != sessionId) {
                            entity.mServerIp = ip;
                            mSZTrackingCacheEventHelper.setServerIpAndRoomId(sessionId, entity);
                        }
                    }
                }
            } else {
                if (entity != null) {
                    // Inside the window the IP is blanked, so events sent right after a reset
                    // carry no server IP.
                    entity.mServerIp = "";
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ShopeeLog.error(TAG,"handleServerIp");
        }
    }

    // only refreshes the network state; reporting is never blocked
    private boolean notReady() {
        boolean ready = false;
        int netWorkConfig = TrackingDeviceUtil.getNetworkState(mContext);
        // Stores the current network state in the shared constant manager on every dispatch, so
        // each built event can read a fresh value.
        SZLiveTechConstantManager.getInstance().setNetWorlkState(netWorkConfig);
        return ready;
    }

    private void handleEventReportWithCheckParams(AbstractSZTrackingEventCreator creator,
                                                        LiveInfoEntity liveTechLiveInfoEntity) {
        //判断liveId不能为空
        if(liveTechLiveInfoEntity == null || 0L == liveTechLiveInfoEntity.mSessionId) {
            return;
        }
        if(notReady()) {
            return;
        }

        try {
            // Creators are shared and keep these fields between calls, so all four are copied from
            // the entity on every dispatch.
            creator.setServerIp(liveTechLiveInfoEntity.mServerIp);
            creator.setRoomId(liveTechLiveInfoEntity.mRoomId);
            creator.setSessionId(liveTechLiveInfoEntity.mSessionId);
            creator.setVideoUrl(liveTechLiveInfoEntity.mVideoUrl);
            SZTrackingCacheEntity entity1 = creator.buildCacheEntity();
            // When the entity cannot report yet, the built entity is kept under its session id.
            // resetData later flushes that cache.
            if(liveTechLiveInfoEntity.isCanReportEvent()) {
                // Refreshes the helper's IP and room for the session before sending, so cached
                // state stays in step with live sends.
                mSZTrackingCacheEventHelper.setServerIpAndRoomId(liveTechLiveInfoEntity.mSessionId, liveTechLiveInfoEntity);
                LiveTechTracker.getInstance(null).reportMessage(entity1.buildEvent());
            }else {
                mSZTrackingCacheEventHelper.addEventToCache(liveTechLiveInfoEntity.mSessionId, entity1);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ShopeeLog.error(TAG,"handleEventReportWithCheckParams");
        }
    }

    /**
     * Same steps as the live check-params path, used for VOD creators; it differs only in the
     * logged error text.
     */
    private void handleReplayEventReportWithCheckParams(AbstractSZTrackingEventCreator creator,
                                                              LiveInfoEntity liveTechLiveInfoEntity) {
        //判断liveId不能为空
        if(liveTechLiveInfoEntity == null || 0L == liveTechLiveInfoEntity.mSessionId) {
            return;
        }
        if(notReady()) {
            return;
        }
        try {
            creator.setServerIp(liveTechLiveInfoEntity.mServerIp);
            creator.setRoomId(liveTechLiveInfoEntity.mRoomId);
            creator.setSessionId(liveTechLiveInfoEntity.mSessionId);
            creator.setVideoUrl(liveTechLiveInfoEntity.mVideoUrl);
            SZTrackingCacheEntity entity1 = creator.buildCacheEntity();
            if(liveTechLiveInfoEntity.isCanReportEvent()) {
                mSZTrackingCacheEventHelper.setServerIpAndRoomId(liveTechLiveInfoEntity.mSessionId, liveTechLiveInfoEntity);
                LiveTechTracker.getInstance(null).reportMessage(entity1.buildEvent());
            }else {
                mSZTrackingCacheEventHelper.addEventToCache(liveTechLiveInfoEntity.mSessionId, entity1);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ShopeeLog.error(TAG,"handleReplayEventReportWithCheckParams error");
        }
    }

    /**
     * Skips the session check. A null entity leaves the creator's previous room, session, IP and
     * URL in place, and events are always sent at once, never cached.
     */
    private void handleEventReportWithNotCheckParams(AbstractSZTrackingEventCreator creator,
                                                           LiveInfoEntity liveTechLiveInfoEntity) {
        if(notReady()) {
            return;
        }
        try {
            if(liveTechLiveInfoEntity != null) {
                creator.setRoomId(liveTechLiveInfoEntity.mRoomId);
                creator.setSessionId(liveTechLiveInfoEntity.mSessionId);
                creator.setServerIp(liveTechLiveInfoEntity.mServerIp);
                creator.setVideoUrl(liveTechLiveInfoEntity.mVideoUrl);
            }
            LiveTechTracker.getInstance(mContext).reportMessage(creator.buildCacheEntity().buildEvent());
        } catch (Exception e) {
            e.printStackTrace();
            ShopeeLog.error(TAG,"handleEventReportWithNotCheckParams: ");
        }
    }

    /**
     * Every creator shares mSettings, so settings updates made after construction reach all of
     * them.
     */
    private void initEventCreators() {
        mSZTrackingStreamBundlListExceptionEventCreator = new SZTrackingStreamBundlListExceptionEventCreator(mSettings);
        mSZTrackingStreamPushExceptionEventCreator = new SZTrackingStreamPushExceptionEventCreator(mSettings);
        mSZTrackingStreamExceptionEventCreator = new SZTrackingStreamExceptionEventCreator(mSettings);
        mSZTrackingStreamFirstFrameEventCreator = new SZTrackingStreamFirstFrameEventCreator(mSettings);
        mSZTrackingStreamContentDelayEventCreator = new SZTrackingStreamContentDelayEventCreator(mSettings);
        mSZTrackingLagEventCreator = new SZTrackingLagEventCreator(mSettings);
        mSZTrackingStreamHeartbeatEventCreator = new SZTrackingStreamHeartbeatEventCreator(mSettings);
        mSZTrackingStreamGeneralEventCreator = new SZTrackingStreamGeneralEventCreator(mSettings);
        mSZTrackingStreamStartEventCreator = new SZTrackingStreamStartEventCreator(mSettings);
        mSZTrackingVodStreamFirstFrameEventCreator = new SZTrackingVodStreamFirstFrameEventCreator(mSettings);
        mSZTrackingVodStreamPlayEventCreator = new SZTrackingVodStreamPlayEventCreator(mSettings);
        mSZTrackingVodStreamLagEventCreator = new SZTrackingVodStreamLagEventCreator(mSettings);
        mSZTrackingVodStreamHeartbeatEventCreator = new SZTrackingVodStreamHeartbeatEventCreator(mSettings);
        mSZTrackingStreamConnSucceedEventCreator = new SZTrackingStreamConnSucceedEventCreator(mSettings);
        mSZTrackingStreamFinalResultEventCreator = new SZTrackingStreamFinalResultEventCreator(mSettings);
        //SpeedTest
        mSzTrackingStreamSpeedTestEventCreator = new SZTrackingStreamSpeedTestEventCreator(mSettings);
    }


    /**
     * Filled by onNetStatus and read by reportPlayExceptionEvent; created in the constructor
     * before any status can arrive.
     */
    private SimpleCacheQueue<BundleRecord> mAudienceStreamBundleCache;
    // stream tracking event manager
    private SZTrackingLoopManager mSZTrackingLoopManager;


    /**
     * Sent directly to the tracker, with no session check and no caching, using the session of the
     * stored live-info entity if one is set.
     */
    public void reportStreamSpeedTestEvent(ArrayList<Bundle> resultList,ArrayList<Integer> testRateList,String videoUrl) {
        ShopeeLog.info(TAG,"reportStreamSpeedTestEvent -- ");
        // A null or empty result list sends nothing. Null bundles inside it are skipped for every
        // field at once.
        if(resultList == null || resultList.size() == 0) {
            return;
        }
        String audioRate = "";
        String videoRate = "";
        String fps = "";
        String serverIp = "";
        String downSpeed = "";
        for(int i = 0; i < resultList.size();++i) {
            Bundle params = resultList.get(i);
            if(params == null) {
                continue;
            }
            // Each metric becomes a comma-joined list in bundle order. For example, bundles with
            // video bitrates 800 and 1200 give "800,1200".
            String videoBitRate = "" + params.getInt("VIDEO_BITRATE");
            if(TextUtils.isEmpty(videoRate)) {
                videoRate = videoBitRate;
            }else {
                videoRate = videoRate + "," + videoBitRate;
            }

            String audioBitRate = "" + params.getInt("AUDIO_BITRATE");
            if(TextUtils.isEmpty(audioRate)) {
                audioRate = audioBitRate;
            }else {
                audioRate = audioRate + "," + audioBitRate;
            }

            String videoFps = "" + params.getInt("VIDEO_FPS");
            if(TextUtils.isEmpty(fps)) {
                fps = videoFps;
            }else {
                fps = fps + "," + videoFps;
            }

            String ipString = params.getString("SERVER_IP");
            if(TextUtils.isEmpty(serverIp)) {
                serverIp = ipString;
            }else {
                serverIp = serverIp + "," + ipString;
            }

            String netSpeed = "" + params.getInt("NET_SPEED");
            if(TextUtils.isEmpty(downSpeed)) {
                downSpeed = netSpeed;
            }else {
                downSpeed = downSpeed + "," + netSpeed;
            }
        }

        String allTestRate = "";
        // The tested rates are joined the same way, for example 500, 1000 and 2000 become
        // "500,1000,2000".
        for(int i = 0;i < testRateList.size();++i) {
            if(TextUtils.isEmpty(allTestRate)) {
                allTestRate = "" + String.valueOf(testRateList.get(i));
            }else {
                allTestRate = allTestRate + "," + String.valueOf(testRateList.get(i));
            }
        }
        // The uid is sent as a string built from the shared settings.
        if(mSettings != null) {
            mSzTrackingStreamSpeedTestEventCreator.setUid(""+mSettings.getUid());
        }
        if(mSZLiveTechLiveInfoEntity != null) {
            mSzTrackingStreamSpeedTestEventCreator.setSessionId(mSZLiveTechLiveInfoEntity.mSessionId);
        }
        mSzTrackingStreamSpeedTestEventCreator.setVideoUrl(videoUrl);
        mSzTrackingStreamSpeedTestEventCreator.setAudio_rate(audioRate);
        mSzTrackingStreamSpeedTestEventCreator.setVideo_rate(videoRate);
        mSzTrackingStreamSpeedTestEventCreator.setFps(fps);
        mSzTrackingStreamSpeedTestEventCreator.setServer_ip(serverIp);
        mSzTrackingStreamSpeedTestEventCreator.setTest_video_speed(downSpeed);
        mSzTrackingStreamSpeedTestEventCreator.setTest_video_rate(allTestRate);
        LiveTechTracker.getInstance(mContext).reportMessage(mSzTrackingStreamSpeedTestEventCreator.buildCacheEntity().buildEvent());
    }
}
