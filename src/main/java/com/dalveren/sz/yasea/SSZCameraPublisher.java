/*
 * Drives a camera live push: a view-group source captures frames, a camera encoder encodes them,
 * and a composite channel carries the encoded output to an RTMP path and an MP4 path. Setup runs
 * in order: setVideoQuality or setConfig builds mConfig and the audio and video configs,
 * startCameraPreview creates the source and, through init, the channel and encoder, and
 * startPusher then asks the channel to connect. Connection events arrive as message codes on
 * PushlishHandler; on connect it starts encoding, a fresh QoS module and a two-second status loop,
 * and on failure or breakage it drives limited retries. setPushVideoConfig fans config changes out
 * to every part that exists. While paused and connected, a still-image source feeds the encoder
 * callback in place of the camera.
 */
package com.dalveren.sz.yasea;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.sz.loguploader.LiveLogManager;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.sz.yasea.capture.SSZImageSource;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.channel.SSZLibrtmpChannel;
import com.dalveren.sz.yasea.channel.SSZMp4Channel;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.encode.SSChanelCallback;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZEncoderMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZSourceMonitorImpl;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import com.dalveren.szconfigurationcenter.ConfigManager;

import java.lang.ref.WeakReference;

/**
 * push 管理器
 */

public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {

    static private final String TAG = "SSZCameraPublisher";

    /**
     * The three monitors are built with the main-thread handler and all get the same push listener
     * in setPushListener; only the channel monitor is also given PushlishHandler.
     */
    private SSZSourceMonitorImpl sszSourceMonitor;
    private SSZEncoderMonitorImpl sszEncodeMonitor;
    private SSZChannelMonitorImpl sszChannelMonitor;
    private Context mContext;

    /**
     * Still-image source, created only by startPauseSource while paused and connected;
     * resumePusher stops it and sets it back to null.
     */
    private SSZImageSource mPauseSource;
    private SSZViewGroupSource mViewSource;
    /**
     * Encoder and channel are built once by init and reused by every later preview.
     */
    private SSZCameraEncoder mEncoder;
    private SSZMp4RtmpChannel mChanel;
    /**
     * Wraps mEncoder; both the camera source and the pause source hand frames to it, and
     * sendMessage injects SEI frames through it.
     */
    private CameraPushCallBack mCameraPushCallBack;
    /**
     * Initial beauty, bright and white levels; setBeauty overwrites all three with one shared
     * value.
     */
    private SSZFilterParameter sszFilterParameter = new SSZFilterParameter(0.5f, 0.9f, 0.5f);

    /**
     * Current configs, replaced by setConfig, setPushVideoConfig and the switch methods, then
     * passed on to the parts that already exist.
     */
    private SSZVideoConfig mVideoConfig;
    private SSZAudioConfig mAudioConfig;
    private int videoQuality;
    private boolean isAdjustResolution;
    private boolean isAdjustBitrate = true;
    /**
     * Read by setConfig, so a rebuilt audio config keeps the mute state set earlier.
     */
    private boolean isMute;


    /**
     * Remembered by startPusher so onConnectFailed retries and rebot reconnect to the same URL.
     */
    private String mPushUrl;
    private int mRenderRotation = 0;

    /**
     * Main-looper handler for the status loop and the orientation event; closeStatus clears every
     * pending runnable on it.
     */
    private Handler mHandler;
    /**
     * Created fresh on each connect by startQosModule and set to null on disconnect, so the adjust
     * methods skip while it is null.
     */
    private SSZQoS mQos;
    /**
     * Consecutive connect failures counted by onConnectFailed; reset by onStreamSuccess, by
     * retryConnet and once the retry limit is exceeded.
     */
    private int mNetworkdFailTimes = 0;
    /**
     * Baseline for the four-second grace period in adjustByBitrate and adjustByFps; reset when
     * encoding starts, the camera or video encoder switches, or the video config is replaced.
     */
    private long mStartTime = 0;

    /**
     * True between onConnected and onDisconnected; gates the pause source and orientation updates.
     */
    private boolean isConnected;
    /**
     * Set by startPusher before any connection exists and cleared only by stopPusher; retry
     * runnables, rebot and status() stop acting when it is false.
     */
    private boolean isStarted = false;
    /**
     * Keeps collectStatus from starting a second two-second loop.
     */
    private boolean isCollecting = false;
    private PushOrientationListener mPushOrientationListener;
    private SSZLivePushConfig mConfig;
    private SSZLivePushListener sszLivePushListener;
    private SSZRecordCommon.SSZRecordMonitor sszRecordMonitor;
    /**
     * Handed to the channel monitor; its message codes drive connect, retry, breakage and QoS
     * handling.
     */
    private Handler mPushlishHandler;

    /**
     * PushlishHandler uses the looper of the calling thread, so the constructor needs a thread
     * with a looper; the monitors and the status loop use the main looper instead. Config data is
     * loaded only when none is present yet.
     */
    public SSZCameraPublisher(Context context){
        LiveLogManager.warmUp(context);

        mContext = context;

        mHandler = new Handler(Looper.getMainLooper());

        sszChannelMonitor = new SSZChannelMonitorImpl(mHandler);
        sszEncodeMonitor = new SSZEncoderMonitorImpl(mHandler);
        sszSourceMonitor = new SSZSourceMonitorImpl(mHandler);

        mPushlishHandler = new PushlishHandler(this);
        sszChannelMonitor.setPushlishHandler(mPushlishHandler);
        if(ConfigManager.getInstance().getConfigureData() == null)
        {
            ConfigManager.getInstance().loadConfig();
        }
    }

    /**
     * Channel and encoder are created only the first time, with the configs current at that
     * moment; later changes reach the encoder through the setters. The record monitor is captured
     * here, so setVideoRecordListener must come before the first preview. mViewSource must already
     * exist, because the last step attaches the frame callback to it.
     */
    private void init(){
        if (mChanel == null) {
            SSZMp4Channel sszMp4Channel = new SSZMp4Channel(sszRecordMonitor);
            SSZLibrtmpChannel sszLibrtmpChannel = new SSZLibrtmpChannel(sszChannelMonitor);

            // The MP4 channel is wrapped and the librtmp channel is added to it; the encoder's
            // callback below is built from this composite's channel list.
            mChanel = new SSZMp4RtmpChannel(sszMp4Channel);
            mChanel.useLibrtmp(sszLibrtmpChannel);
        }

        if (mEncoder == null) {
            mEncoder = new SSZCameraEncoder.Builder().setPublisher(this)
                    .setMonitor(sszEncodeMonitor)
                    .setAudioConfig(mAudioConfig)
                    .setVideoConfig(mVideoConfig)
                    .setEncodeCallback(new SSChanelCallback(mChanel.toChannelList()))
                    .builder();

            // The callback is tied to the encoder built just above, and since the encoder is never
            // rebuilt the pair stays matched.
            if (mCameraPushCallBack == null) {
                mCameraPushCallBack = new CameraPushCallBack(mEncoder);
            }
        }

        mViewSource.setPushSourceCallback(mCameraPushCallBack);
    }

    /**
     * Clears the failure count and restarts through rebot; a count of zero exceeds the limit only
     * if mConnectRetryCount is negative, so the push restarts whenever it is still started.
     */
    public void retryConnet() {
        mNetworkdFailTimes = 0;
        rebot(0);
    }

    /**
     * The channel and camera source pause first; then, only when connected, the still-image source
     * starts feeding the same encoder callback so encoded frames come from the image instead of
     * the camera.
     */
    @Override
    public void pausePusher() {
        if (mPushOrientationListener != null) {
            mPushOrientationListener.disable();
        }
        if (mChanel != null) {
            mChanel.pause();
        }
        if (mViewSource != null) {
            mViewSource.pause();
        }
        if (isConnected) {
            startPauseSource();
        }
    }

    @Override
    public void resumePusher() {
        if (mPushOrientationListener != null) {
            mPushOrientationListener.enable();
        }
        if (mChanel != null) {
            mChanel.resume();
        }
        // The pause source is stopped and released before the camera source resumes, so the two do
        // not feed the callback together; when not connected it is left as it is.
        if (isConnected) {
            if (mPauseSource != null) {
                mPauseSource.stopSource(true);
                mPauseSource = null;
            }
        }
        if (mViewSource != null) {
            mViewSource.resume();
        }
    }

    /**
     * The same listener goes to all three monitors and is also used directly for status bundles
     * and push events.
     */
    public void setPushListener(SSZLivePushListener listener) {
        ShopeeLog.info(TAG, "setPushListener setPushListener");

        sszLivePushListener = listener;
        sszSourceMonitor.setPushListener(listener);
        sszEncodeMonitor.setPushListener(listener);
        sszChannelMonitor.setPushListener(listener);
    }

    /**
     * True once init has built the channel, which first happens in startCameraPreview.
     */
    @Override
    public boolean canPush() {
        return mChanel != null;
    }

    /**
     * Reports the requested state: true from startPusher on, even before the connection succeeds.
     */
    @Override
    public boolean isPushing() {
        return isStarted;
    }

    /**
     * mConfig must already be set by setVideoQuality or setConfig, because its auto-rotate flag is
     * read here; a null view does nothing. The source receives its config and render rotation
     * before init attaches the callback and capture starts.
     */
    public void startCameraPreview(SSZCloudVideoView cloudVideoView) {
        if (cloudVideoView != null) {
            mPushOrientationListener = new PushOrientationListener(mContext, this, mConfig.mAutoRotate);
            mPushOrientationListener.enable();

            mViewSource = new SSZViewGroupSource(mContext, sszSourceMonitor, cloudVideoView, mVideoConfig, mAudioConfig);
            mViewSource.setUpConfig(mConfig);
            mViewSource.setRenderRotation(mRenderRotation);
            init();
            startSource();
        }
    }

    /**
     * Expects a prior startCameraPreview; it stops capture and any pause source but leaves the
     * encoder and channel in place.
     */
    public void stopCameraPreview(boolean isNeedReleaseCamera) {
        mPushOrientationListener.disable();
        mViewSource.stopSource(isNeedReleaseCamera);

        if (mPauseSource != null) {
            mPauseSource.stopSource(isNeedReleaseCamera);
        }
    }

    @Override
    public void startSource() {
        mViewSource.startSource();
    }

    @Override
    public void stopSource() {
        mViewSource.stopSource(true);

        if (mPauseSource != null) {
            mPauseSource.stopSource(true);
        }
    }

    /**
     * If the encoder fails to start, the source is not switched to encoding and the grace baseline
     * is not reset. Index 1 is the one status() reports as video encoder info.
     */
    public void startEncode() {
        if (!mEncoder.start()) {
            return;
        }
        int encodeFormatType = mEncoder.getEncoderFormat(1);
        mViewSource.setEncodeFormatType(encodeFormatType);
        mViewSource.enableEncoding();

        // Starts the four-second window before QoS adjusts anything.
        mStartTime = SystemClock.elapsedRealtime();
    }

    public void stopEncode() {
        mViewSource.stopEncode();
        mEncoder.stop();
    }


    /**
     * Returns -1 for an empty URL and 0 otherwise; 0 only means the channel was asked to connect,
     * and encoding waits for onConnected. Needs init to have built the channel and a video config
     * for the output size.
     */
    @Override
    public int startPusher(String rtmpUrl) {
        if (TextUtils.isEmpty(rtmpUrl)) {
            return -1;
        }


        ShopeeLog.info(TAG, "startPush :" + rtmpUrl);
        isStarted = true;
        mPushUrl = rtmpUrl;
        mChanel.startPush(rtmpUrl, new SSZSize(mVideoConfig.realWidth, mVideoConfig.realHeight));
        return 0;
    }

    /**
     * Enables logging on every call but starts the loop only once; the first status() runs two
     * seconds later on the main looper.
     */
    private void collectStatus() {
        /* 收集开关 */
        ShopeeLog.verbose(TAG, "collectStatus collectStatus");
        XlogConfig.getInstance().setEnabled(true);

        if (mHandler != null) {
            if (isCollecting) {
                return;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    status();
                }
            }, 2000);
            isCollecting = true;
        }
    }

    /**
     * Removes every pending callback on mHandler, which ends the status loop, and allows
     * collectStatus to start it again.
     */
    private void closeStatus() {
        /* 收集开关 */
        ShopeeLog.verbose(TAG, "closeStatus closeStatus");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            isCollecting = false;
        }

    }

    /**
     * Builds the stats bundle every two seconds until the push stops. Example: a GOP of 54 frames
     * at 18 fps gives VIDEO_GOP 3, and a monitor video bitrate of 800000 becomes 800. An encode
     * fps of 0 is reported as the configured frame rate.
     */
    private void status() {
        ShopeeLog.verbose(TAG, "status status");
        // Returning without reposting ends the loop once the push has stopped.
        if (!isStarted) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("NET_SPEED", sszChannelMonitor.getTransformSpeed());
        int fps = (int) sszChannelMonitor.getVideoEncodeFps();
        bundle.putInt("VIDEO_FPS", fps == 0 ? mVideoConfig.frameRate : fps);
        bundle.putInt("VIDEO_GOP", sszChannelMonitor.getVideoGopSize() / mVideoConfig.frameRate);
        bundle.putInt("VIDEO_BITRATE", (int) (sszChannelMonitor.getVideoBitrate() / 1000.d));
        bundle.putInt("AUDIO_BITRATE", (int) (sszChannelMonitor.getAudioBitrate() / 1000.d));
        bundle.putInt("VIDEO_DROP", sszChannelMonitor.getVideoDropedFrameNum());
        bundle.putInt("AUDIO_DROP", sszChannelMonitor.getAudioDropedFrameNum());
        bundle.putInt("VIDEO_CACHE", sszChannelMonitor.getVideoCacheLen());
        bundle.putInt("AUDIO_CACHE", sszChannelMonitor.getAudioCacheLen());
        bundle.putCharSequence("SERVER_IP", sszChannelMonitor.getServerIp());
        bundle.putCharSequence("SERVER_INFO", sszChannelMonitor.getServerInfo());
        bundle.putCharSequence("CPU_USAGE", SSZStatus.getCpuUsage() + "%");

        // Encoder info index 0 is reported as audio and index 1 as video.
        if (mViewSource != null) {
            bundle.putInt("VIDEO_WIDTH", mVideoConfig.realWidth);
            bundle.putInt("VIDEO_HEIGHT", mVideoConfig.realHeight);
            bundle.putString("AUDIO_PLAY_INFO", mEncoder.getEncoderInfo(0));
            bundle.putString("VIDEO_PLAY_INFO", mEncoder.getEncoderInfo(1));
        }


        if (sszLivePushListener != null)
            sszLivePushListener.onNetStatus(bundle);

        // Reposting itself keeps the loop going until closeStatus removes it.
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    status();
                }
            }, 2000);
        }
    }

    /**
     * Used by rebot to tear the stream down for a reconnect: it stops source encoding and the
     * channel but keeps the encoder running and isStarted true, so startPusher can follow at once.
     */
    private void stopPusherWithoutEncoder() {
        ShopeeLog.verbose(TAG, "stopPusherWithoutEncoder stopPusherWithoutEncoder");
        if (mPauseSource != null) {
            mPauseSource.stopSource(true);
        }
        if (mViewSource != null) {
            mViewSource.stopEncode();
        }
        if (mChanel != null) {
            mChanel.stopPush();
        }
        closeStatus();
    }

    /**
     * Clears isStarted first so pending retries and status() exit, stops source encoding and the
     * encoder, drops every pending PushlishHandler message, ends the status loop and turns logging
     * off.
     */
    @Override
    public void stopPusher() {
        ShopeeLog.verbose(TAG, "stopPusher stopPusher");
        isStarted = false;
        if (mPauseSource != null) {
            mPauseSource.stopSource(true);
        }
        stopEncode();
        if (mChanel != null) {
            mChanel.stopPush();
        }
        mPushlishHandler.removeCallbacksAndMessages(null);
        closeStatus();
        XlogConfig.getInstance().setEnabled(false);
    }

    /**
     * 是否支持静音
     */
    public void setMute(boolean mute) {
        // Stored as well so a later setConfig builds the audio config with the same mute state.
        if (mViewSource != null) {
            mViewSource.setMute(mute);
        }
        isMute = mute;
    }

    /**
     * Ignored unless startPusher was called, so a connect arriving after stopPusher does nothing.
     * Encoding starts first, then a fresh QoS module, then the status loop.
     */
    @Override
    public void onConnected() {
        if (!isStarted) {
            return;
        }
        isConnected = true;
        startEncode();
        startQosModule();
        collectStatus();

        ShopeeLog.info(TAG, "================================================================================================================================================");
        ShopeeLog.info(TAG, "================================================================================================================================================");
        ShopeeLog.info(TAG, "============= startPush pushUrl = " + sszChannelMonitor.getServerIp() + " SDKVersion = " + SSZCommonUtils.getSDKVersionName(mContext) + "=============");
        ShopeeLog.info(TAG, "================================================================================================================================================");
        ShopeeLog.info(TAG, "================================================================================================================================================");
    }

    /**
     * Reached through message 25, two seconds after a connect, so a connection that survives that
     * long clears the failure count.
     */
    private void onStreamSuccess() {
        mNetworkdFailTimes = 0;
    }

    private void onConnectSucess() {
        ShopeeLog.verbose(TAG, "onConnectSucess onConnectSucess");
        onConnected();
    }

    /**
     * Counts the failure, then either gives up or schedules a retry. Example: with
     * mConnectRetryCount 3, failures one to three each emit 1102 and reconnect after
     * mConnectRetryInterval seconds, and the fourth resets the count and emits -1307.
     */
    private void onConnectFailed() {
        ShopeeLog.verbose(TAG, "onConnectFailed onConnectFailed");
        onDisconnected();
        mNetworkdFailTimes++;

        ShopeeLog.debug("MORGAN", "mNetworkFailTimes:" + mNetworkdFailTimes + " ,mConnectRetryCount:" + mConfig.mConnectRetryCount + " ,mRetryInterval:" +  mConfig.mConnectRetryInterval);

        if (mNetworkdFailTimes > mConfig.mConnectRetryCount) {
            mNetworkdFailTimes = 0;
            if (sszLivePushListener != null) {
                sszLivePushListener.onPushEvent(-1307, null);
            }
        } else {
            // The retry is queued on PushlishHandler, so stopPusher and rebot cancel it by
            // clearing that handler, and it re-checks isStarted before reconnecting.
            mPushlishHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isStarted)
                        return;
                    if (sszLivePushListener != null) {
                        sszLivePushListener.onPushEvent(1102, null);
                    }
                    startPusher(mPushUrl);
                }
            }, mConfig.mConnectRetryInterval*1000);
        }
    }

    /**
     * Returns false after emitting -1307 when the limit is exceeded, or when the push is not
     * started; PushlishHandler then resets its break count. Otherwise pending messages, including
     * queued connect-failure retries, are dropped before the stream restarts.
     */
    private boolean rebot(int networkFailTimes) {
        ShopeeLog.verbose(TAG, "rebot, failTimes: " + networkFailTimes);
        if (networkFailTimes > mConfig.mConnectRetryCount) {
            if (sszLivePushListener != null) {
                sszLivePushListener.onPushEvent(-1307, null);
            }
            return false;
        } else {
            if (!isStarted)
                return false;
            mPushlishHandler.removeCallbacksAndMessages(null);
            stopPusherWithoutEncoder();
            startPusher(mPushUrl);
            return true;
        }
    }

    /**
     * Drops the QoS module; the status loop keeps running until stopPusher or closeStatus.
     */
    @Override
    public void onDisconnected() {
        ShopeeLog.verbose(TAG, "onDisconnected onDisconnected");
        isConnected = false;
        stopQosModule();
    }


    /**
     * Cancels pending PushlishHandler messages and destroys the camera source; the channel,
     * encoder and status loop are not touched here.
     */
    @Override
    public void onDestory() {
        mPushlishHandler.removeCallbacksAndMessages(null);
        if (mViewSource != null) {
            mViewSource.destory();
        }
    }

    /**
     * Applies only while connected with encoder and channel built. The rebuilt config goes through
     * setPushVideoConfig, which also restarts the grace period, and event 1005 carries the
     * config's real width and height to the listener on the main looper.
     */
    protected void updateMobileOrientation(int orientation) {
        if (mEncoder != null && mChanel != null && isConnected) {
            setPushVideoConfig(mVideoConfig.newBuilder()
                    .setMobileOrientation(orientation)
                    .build());

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sszLivePushListener != null) {
                        Bundle param = new Bundle();
                        param.putInt("VIDEO_WIDTH", mVideoConfig.realWidth);
                        param.putInt("VIDEO_HEIGHT", mVideoConfig.realHeight);
                        sszLivePushListener.onPushEvent(1005, param);
                    }
                }
            });
        }
    }

    /**
     * Accepts 1 to 2048 bytes and only after init has created the callback, returning false
     * otherwise. The SEI frame is stamped with elapsedRealtime in milliseconds.
     */
    public boolean sendMessage(byte[] data) {
        if (data.length > 0 && data.length <= 2048) {
            if (mCameraPushCallBack != null) {
                long pts = SystemClock.elapsedRealtime();
                mCameraPushCallBack.onGetSeiFrame(new SSZAVFrame.SSZSeiFrame(0, pts, data, 0, data.length));
                return true;
            }
        }
        return false;
    }


    /**
     * Same checks and path as sendMessage.
     */
    public boolean sendMessageEx(byte[] data) {
        return sendMessage(data);
    }

    /**
     * Resets the grace baseline, so QoS adjustments pause for four seconds after the switch.
     */
    public void switchCamera() {
        if (mViewSource != null) {
            mViewSource.switchCamera();
            mStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 是否开启画面镜像
     */
    public boolean setMirror(boolean isEnable) {
        if (mViewSource != null) {
            return mViewSource.setMirror(isEnable);
        }
        return false;
    }

    /**
     * 设置美颜
     */
    public void setBeauty(int beauty) {
        // Divides by ten, so 5 gives 0.5, used for the beauty, bright and white levels alike.
        float beta = beauty / 10.0f;
        sszFilterParameter.setBeautyLevel(beta);
        sszFilterParameter.setBrightLevel(beta);
        sszFilterParameter.setWhiteLevel(beta);
        if (mViewSource != null) {
            mViewSource.setFilterParameter(sszFilterParameter);
        }
    }

    /**
     * 切换软硬编
     */
    public void switchVideoEncoder() {
        // Toggles encoderType: 1 becomes 0 and any other value becomes 1. Only the encoder
        // receives the new config, and the grace baseline restarts.
        if (mEncoder != null) {
            int encoderType = mVideoConfig.encoderType;
            mVideoConfig = mVideoConfig.newBuilder()
                    .useEncoderType(encoderType == 1 ? 0 : 1)
                    .build();
            mEncoder.setVideoConfig(mVideoConfig);


            mStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 切换编码类型
     */
    public void switchAudioEncoder() {
        // Flips the soft-encoder flag and gives the new audio config to the encoder; nothing
        // happens before init.
        if (mEncoder != null) {
            boolean useSoftEncoder = mAudioConfig.useSoftEncoder;
            mAudioConfig = mAudioConfig.newBuilder()
                    .useSoftEncoder(!useSoftEncoder)
                    .build();
            mEncoder.setAudioConfig(mAudioConfig);
        }
    }

    @Override
    public void setPushAudioConfig(SSZAudioConfig audioConfig) {
        // Stored even before the encoder exists, so init builds the encoder with this config.
        mAudioConfig = audioConfig;
        if (mEncoder != null) {
            mEncoder.setAudioConfig(audioConfig);
        }
    }

    /*
     *动态调整码率
     * */
    private void adjustByBitrate() {
        // Skips when auto-adjust is off, when no QoS exists because the push is disconnected, and
        // for 4000 ms after mStartTime; a camera switch at time t allows no update until t plus
        // 4000 ms.
        if (!mVideoConfig.autoAdjustBitrate || mQos == null) {
            return;
        }
        if (SystemClock.elapsedRealtime() - mStartTime > 4000)
            mQos.qosUpdateSentBitrate(sszChannelMonitor.getVideoBitrate());
    }

    /*
     *动态调整帧率
     * */
    private void adjustByFps() {
        // Same grace gate as adjustByBitrate, then the sent and encode frame rates from the
        // channel monitor are compared by the QoS module.
        if (!mVideoConfig.autoAdjustBitrate) {
            return;
        }
        double videoInputFrameRate = sszChannelMonitor.getVideoEncodeFps();
        double videoSentFrameRate = sszChannelMonitor.getVideoSendFps();

        if (mQos != null) {
            if (SystemClock.elapsedRealtime() - mStartTime > 4000) {
                // The QoS copy is refreshed first because switchVideoEncoder replaces mVideoConfig
                // without passing it to QoS.
                mQos.setVideoConfig(mVideoConfig);
                mQos.qosAjustStrategyByFpsNew(videoSentFrameRate, videoInputFrameRate);
            }

        }

    }

    public void setExposureCompensation(float value) {
        if (mViewSource != null) {
            mViewSource.setExposureCompensation(value);
        }
    }

    public void setAgcStatus(boolean open) {
        if (mViewSource != null) {
            mViewSource.setAgc(open);
        }
    }


    /**
     * Returns 0 when no preview has started.
     */
    public int getMaxZoom() {
        if (mViewSource != null) {
            return mViewSource.getMaxZoom();
        }
        return 0;
    }


    public boolean setZoom(int level) {
        if (mViewSource != null) {
            return mViewSource.setZoom(level);
        }
        return false;
    }

    public boolean turnOnFlashLight(boolean on) {
        if (mViewSource != null) {
            return mViewSource.turnOnFlashLight(on);
        }
        return false;
    }

    public void snapshot(SSZRecordCommon.SSZSnapshotListener listener, boolean isSave, boolean shutter) {
        if (mViewSource != null) {
            mViewSource.takePhoto(listener, isSave, shutter);
        }
    }

    public void snapshotFromGL(SSZRecordCommon.SSZSnapshotListener listener, boolean isSave) {
        if (mViewSource != null) {
            mViewSource.takePhotoFromGL(listener, isSave);
        }
    }

    public SSZViewGroupSource getViewSource() {
        return mViewSource;
    }

    public boolean setFlashMode(String mode) {
        if (mViewSource != null) {
            return mViewSource.setFlashMode(mode);
        }
        return false;
    }

    public void onLogRecord(String info) {

    }

    /**
     * Pauses the whole composite channel, the same call pausePusher makes.
     */
    public void pauseRecord() {
        if (mChanel != null) {
            mChanel.pause();
        }
    }

    public void resumeRecord() {
        if (mChanel != null) {
            mChanel.resume();
        }
    }

    public void aboutRecord() {
        if (mChanel != null) {
            mChanel.aboutRecord();
        }
    }


    /**
     * Returns -1 for an empty path, -3 before init created the channel, and otherwise the
     * channel's own result.
     */
    public int startRecord(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        if (mChanel != null) {
            return mChanel.startRecord(path);
        } else {
            return -3;
        }
    }

    public void stopRecord() {
        if (mChanel != null) {
            mChanel.stopRecord();
        }
    }


    /**
     * Holds the publisher weakly, and each case looks it up and skips when it is gone.
     * network_broken_times counts breaks across messages and is separate from the publisher's own
     * connect-failure count.
     */
    private static class PushlishHandler extends Handler {
        private final WeakReference<SSZCameraPublisher> weakReference;
        private int network_broken_times = 0;

        public PushlishHandler(SSZCameraPublisher publisher) {
            weakReference = new WeakReference<>(publisher);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // A successful connect also queues 25 two seconds later, which clears both failure
                // counters unless a break removes it first.
                case 23: // connected
                    if (weakReference != null) {
                        SSZCameraPublisher publisher = weakReference.get();
                        if (publisher != null) {
                            publisher.onConnectSucess();
                            sendEmptyMessageDelayed(25, 2 * 1000);
                        }
                    }

                    break;
                case 21: // bitrate report
                    if (weakReference != null) {
                        SSZCameraPublisher publisher = weakReference.get();
                        if (publisher != null) {
                            publisher.adjustByBitrate();
                        }
                    }

                    break;
                case 22: { // connect failed
                    if (weakReference != null) {
                        SSZCameraPublisher publisher = weakReference.get();
                        if (publisher != null) {
                            publisher.onConnectFailed();
                        }
                    }
                }
                break;
                // Only logs when the current encoderType is 1; nothing else reacts to this code
                // here.
                case 1107: { // switched to hardware encoder
                    if (weakReference != null) {
                        SSZCameraPublisher publisher = weakReference.get();
                        if (publisher != null && publisher.mVideoConfig.encoderType == 1) {
                            ShopeeLog.warn(TAG, "Switch software encoder to hardware encoder successful.");
                        }
                    }
                }
                break;
                case 20: // fps report
                    if (weakReference != null) {
                        SSZCameraPublisher publisher = weakReference.get();
                        if (publisher != null) {
                            publisher.adjustByFps();
                        }
                    }
                    break;
                case 25: // stream running
                    network_broken_times = 0;
                    if (weakReference != null) {
                        SSZCameraPublisher publisher = weakReference.get();
                        if (publisher != null) {
                            publisher.onStreamSuccess();
                        }
                    }
                    break;
                // Removing the queued 25 keeps a break within two seconds of connecting from
                // resetting the count. When rebot declines, past the limit or not started, the
                // count starts over. Example: with a retry count of 3, breaks one to three restart
                // the push and the fourth reports -1307.
                case 24: { // connection broken
                    network_broken_times++;
                    if (weakReference != null) {
                        SSZCameraPublisher publisher = weakReference.get();
                        removeMessages(25);
                        if (publisher != null && !publisher.rebot(network_broken_times)) {
                            network_broken_times = 0;
                        }
                    }

                }
                break;
                default:
                    ShopeeLog.error(TAG, "unknowned message:" + msg.what);
                    break;
            }
        }

    }

    @Override
    public void setPushVideoConfig(SSZVideoConfig videoConfig) {
        // Each part that exists gets the new config; parts created later read mVideoConfig when
        // built. The pause source and channel take only the real width and height.
        mVideoConfig = videoConfig;

        if (mViewSource != null) {
            mViewSource.setVideoConfig(mVideoConfig);
        }
        if (mPauseSource != null) {
            mPauseSource.setPauseSize(mVideoConfig.realWidth, mVideoConfig.realHeight);
        }
        if (mEncoder != null) {
            mEncoder.setVideoConfig(mVideoConfig);
        }

        if (mQos != null) {
            mQos.setVideoConfig(mVideoConfig);
        }

        if (mChanel != null) {
            mChanel.setOutputSize(new SSZSize(videoConfig.realWidth, videoConfig.realHeight));
        }
        // Any video config change restarts the QoS grace period.
        mStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Rebuilds only the bitrate and hands it to QoS and to the encoder's bitrate path; both are
     * dereferenced, so they must already exist, which for QoS means connected.
     */
    public void setPushVideoBitrate(int bitrate) {
        mVideoConfig = mVideoConfig.newBuilder()
                .setBitrate(bitrate)
                .build();
        mQos.setVideoConfig(mVideoConfig);
        mEncoder.setVideoConfigBitrate(mVideoConfig);
    }

    /**
     * Read only when init creates the MP4 channel, so it has no effect once the channel exists.
     */
    public void setVideoRecordListener(SSZRecordCommon.SSZRecordMonitor recordListener) {
        sszRecordMonitor = recordListener;
    }


    /**
     * Reuses an existing pause source or creates one. mEncoder must exist for the format; the
     * source takes the current real size and feeds the camera's callback with encoding enabled at
     * once.
     */
    private void startPauseSource() {
        if (mPauseSource == null) {
            mPauseSource = new SSZImageSource(this, mConfig);
        }
        mPauseSource.setPauseFormat(mEncoder.getEncoderFormat(1));
        mPauseSource.setPauseSize(mVideoConfig.realWidth, mVideoConfig.realHeight);
        mPauseSource.setPushSourceCallback(mCameraPushCallBack);
        mPauseSource.startSource();
        mPauseSource.enableEncoding();
    }

    /**
     * Stored and applied only when startCameraPreview creates the next source.
     */
    public void setRenderRotation(int renderRotation) {
        mRenderRotation = renderRotation;
    }

    /*
     *@brief:动态调整码率策略
     *@param:
     * adjustBitrate: 是否调整码率
     * adjustResolution: 是否调整分辨率
     * */
    public void setVideoQuality(int videoQuality, boolean adjustBitrate, boolean adjustResolution) {
        ShopeeLog.info(TAG, "setVideoQuality " + videoQuality + ", " + adjustBitrate + ", " + adjustResolution);
        // Below API 18, qualities 2 and 3 fall back to 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            videoQuality = (videoQuality == 2 || videoQuality == 3) ?
                    1 : videoQuality;
        }

        if (mConfig == null) {
            mConfig = new SSZLivePushConfig();
        }
        // Every quality uses 18 fps; with the GOP of 3 set below, setConfig derives a 54-frame
        // GOP.
        mConfig.setVideoFPS(18);

        // Qualities 1 to 3 set acceleration, resolution index, sample rate, adjust strategy and
        // bitrate limits; 4 to 6 only log and still apply the current mConfig below; any other
        // value sets acceleration 3 and returns without applying anything.
        switch (videoQuality) {
            case 1: {
                mConfig.setHardwareAcceleration(3);
                mConfig.setVideoResolution(0);
                mConfig.setAudioSampleRate(48000);
                setAdjustStrategy(adjustBitrate, adjustResolution);
                mConfig.setMinVideoBitrate(301);
                mConfig.setVideoBitrate(800);
                mConfig.setMaxVideoBitrate(800);
            }
            break;
            case 2: {
                mConfig.setHardwareAcceleration(1);
                mConfig.setVideoResolution(1);
                mConfig.setAudioSampleRate(48000);
                setAdjustStrategy(adjustBitrate, adjustResolution);
                mConfig.setMinVideoBitrate(600);
                mConfig.setVideoBitrate(1200);
                mConfig.setMaxVideoBitrate(1500);
            }
            break;
            case 3: {
                mConfig.setHardwareAcceleration(1);
                mConfig.setVideoResolution(2);
                mConfig.setAudioSampleRate(48000);
                setAdjustStrategy(adjustBitrate, adjustResolution);
                mConfig.setMinVideoBitrate(600);
                mConfig.setVideoBitrate(1800);
                mConfig.setMaxVideoBitrate(1800);
            }
            break;
            case 4: {
                ShopeeLog.warn(TAG, "VIDEO_QUALITY_LINKMIC_MAIN_PUBLISHER is not supported.");
            }
            break;
            case 5: {
                ShopeeLog.warn(TAG, "VIDEO_QUALITY_LINKMIC_SUB_PUBLISHER is not supported.");

            }
            break;
            case 6: {
                ShopeeLog.warn(TAG, "VIDEO_QUALITY_REALTIEM_VIDEOCHAT is not supported.");
            }
            break;
            default: {
                mConfig.setHardwareAcceleration(3);
                ShopeeLog.error(TAG, "setVideoPushQuality: invalid quality " + videoQuality);
                return;
            }
        }

        mConfig.setVideoEncodeGop(3);

        // Applying rebuilds both configs from mConfig and pushes them to the parts that already
        // exist.
        setConfig(mConfig);
        this.videoQuality = videoQuality;
        isAdjustBitrate = adjustBitrate;
        isAdjustResolution = adjustResolution;
    }

    public void setConfig(SSZLivePushConfig config) {
        // A null config is ignored. The video GOP is the config's value times fps, e.g. 3 times 18
        // gives 54 frames, width and height come from the resolution index, and video is applied
        // before audio.
        if (config != null) {
            mConfig = config;
            SSZAudioConfig audioConfig = new SSZAudioConfig.Builder()
                    .bitRate(config.mAudioBitrate)
                    .channel(config.mAudioChannels)
                    .sampleRate(config.mAudioSample)
                    .useSoftEncoder(config.mAudioSoftEncode)
                    .setMute(isMute)
                    .setPauseFlag(config.mPauseFlag)
                    .build();

            SSZVideoConfig videoConfig = new SSZVideoConfig.Builder()
                    .setBitrate(config.mVideoBitrate)
                    .setFramerate(config.mVideoFPS)
                    .setGop(config.mVideoEncodeGop * config.mVideoFPS)
                    .setMinBitrate(config.mMinVideoBitrate)
                    .setMaxBitrate(config.mMaxVideoBitrate)
                    .setHomeOrientation(config.mHomeOrientation)
                    .useEncoderType(config.mHardwareAccel)
                    .enableBlackList(config.mEnableBlackList)
                    .setPauseImg(config.mPauseImg)
                    .setWidth(SSZCommonUtils.getWidthByResolutionIndex(config.mVideoResolution))
                    .setHeight(SSZCommonUtils.getHeightByResolutionIndex(config.mVideoResolution))
                    .setMobileOrientation(SSZCommonUtils.getMobileRotation(mContext))
                    .setAutoAdjustBitrate(config.mAutoAdjustBitrate)
                    .setEnableHighResolutionCapture(config.nEnableHighResolutionCapture)
                    .setEnableVideoHardEncoderMainProfile(config.mEnableVideoHardEncoderMainProfile)
                    .setEnableVideoEncoderXMirror(config.mEnableVideoEncoderXMirror)
                    .build();

            setPushVideoConfig(videoConfig);
            setPushAudioConfig(audioConfig);

            SSZLiveConstants.updateDescription(config);
        }
    }

    /**
     * Bitrate plus resolution gives 1, bitrate only gives 0, and no bitrate adjustment gives -1
     * whatever the resolution flag.
     */
    private int getAdjustStrategy(boolean adjustBitrate, boolean adjustResolution) {
        int strategy;
        if (adjustBitrate) {
            if (adjustResolution) {
                strategy = 1;
            } else {
                strategy = 0;
            }
        } else {
            strategy = -1;
        }
        return strategy;
    }

    private void setAdjustStrategy(boolean adjustBitrate, boolean adjustResolution) {
        // -1 turns auto-adjust off with strategy 0; 0 or 1 turns it on with that strategy.
        int strategy = getAdjustStrategy(adjustBitrate, adjustResolution);
        if (strategy == -1) {
            mConfig.setAutoAdjustBitrate(false);
            mConfig.setAutoAdjustStrategy(0);
        } else {
            mConfig.setAutoAdjustBitrate(true);
            mConfig.setAutoAdjustStrategy(strategy);
        }
    }


    SSZLivePushConfig getConfig() {
        return mConfig;
    }

    /**
     * Built from the current video config on each connect, using the configured width and height
     * rather than the real size, the configured bitrate range, sensitivity 3 and a drop-frame
     * threshold of 15.
     */
    private void startQosModule() {
        if (mQos != null) {
            mQos = null;
        }

        mQos = new SSZQoS(this);
        mQos.setAutoAdjustBitrate(mVideoConfig.autoAdjustBitrate);
        mQos.setAutoAdjustStrategy(mVideoConfig.autoAdjustStrategy);
        mQos.setQosWidth(mVideoConfig.width);
        mQos.setQosHeight(mVideoConfig.height);
        mQos.setVideoEncBitrate(mVideoConfig.minBitrate, mVideoConfig.maxBitrate, mVideoConfig.bitrate);
        mQos.setQosSensitivity(3);
        mQos.setQosDropFrameThreshold(15);
    }

    private void stopQosModule() {
        if (mQos != null) {
            mQos = null;
        }
    }

    private void switchSWEncoderToHWEncoder() {
        mVideoConfig = mVideoConfig.newBuilder()
                .useEncoderType(1)
                .build();
        mEncoder.setVideoConfig(mVideoConfig);

    }

}
