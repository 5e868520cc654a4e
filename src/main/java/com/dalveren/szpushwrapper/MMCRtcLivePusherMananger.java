/*
 * Adapts a live-push interface onto an RTC engine: requests to preview, push, mute, pause, switch
 * camera and configure become calls on the inherited engine and local capture view, and listener
 * callbacks pass events and network stats back out. Numeric custom commands in
 * executeCustomCommand carry channel join, preview, channel switch, remote removal and URL
 * failover requests in a Bundle. A join state field ties joining to pushing: command 6004 moves it
 * from 0 to 1, startPush publishes at once in state 2 or marks state 3 while joining, and stopPush
 * returns it to 0. A preview flag makes a second preview start do nothing until stopCameraPreview
 * clears it.
 */
package com.dalveren.szpushwrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.dalveren.liveplayersdk.CameraPreferenceStore;
import com.dalveren.livetechutils.LiveVideoConfigFactory;
import com.dalveren.livetechutils.TimestampMessageCodec;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.sszrtc.RtcEngine;
import com.dalveren.sszrtc.audio.AudioEncoderConfiguration;
import com.dalveren.sszrtc.audio.AudioSampleRate;
import com.dalveren.sszrtc.video.VideoDimension;
import com.dalveren.sszrtc.video.VideoEncoderConfiguration;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.sz.yasea.capture.SSZEffectCloudVideoView;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import com.dalveren.wrapperview.WrapperViewDelegate;

import java.util.List;

public class MMCRtcLivePusherMananger extends AbstractMMCLivePushMananger implements ILivePusherMananger {
    private boolean mStartedPreview = false;

    /**
     * Set only by the static initializer below; it stays false if loading the native library
     * throws, because the empty catch swallows the error so class loading still succeeds.
     */
    private static boolean isMMCRTCSoLoaded = false;

    public static boolean isMMCRTCSoLoaded() {
        return isMMCRTCSoLoaded;
    }

    static {
        try {
            System.loadLibrary("sszrtc");
            isMMCRTCSoLoaded = true;
        } catch (Throwable t) {
        }
    }

    private ILivePusherListener mPushListener;
    private INetStatusCallback mNetStatusCallback;
    private boolean isUseFrontCamera = true;
    /**
     * One shared instance: setBeauty overwrites three of its levels and applies the same object to
     * the view again.
     */
    private SSZFilterParameter sszFilterParameter = new SSZFilterParameter(0.5f, 0.9f, 0.5f);
    /**
     * Created on the first setPushUrlList call; until then commands 6101 and 6102 return -1 and do
     * nothing.
     */
    private SSZLiveUrlManager sszLiveUrlManager;
    private Runnable disableCamera = new Runnable() {
        @Override
        public void run() {
            // Reads the engine into a local so the null check and the call use the same reference
            // even if onDestory clears the field in between.
            RtcEngine rtcEngine = mRtcEngine;
            if (rtcEngine != null) {
                rtcEngine.muteLocalVideo(false);
            }
        }
    };


    public MMCRtcLivePusherMananger(Context context, LifecycleOwner lifecycleOwner, WrapperViewDelegate container, String bizId) {
        super(context, lifecycleOwner, container, bizId);
    }

    @Override
    public int executeCustomCommand(int customCmd, Bundle bundle) {
        // Returns 0 for unknown commands and for 6004 when it cannot join, since that case breaks
        // to the final return; -1 when a precondition fails; 6101 and 6102 return the manager's
        // index on success.
        switch (customCmd) {
            case 6005:
                Log.e("MMCLivePushMananger", "CUSTOM_CMD_1V1_BROADCASTER_START_PREVIEW");
                // Runs only once per preview; the flag set below blocks repeats until
                // stopCameraPreview clears it. A missing bundle gives uid 0.
                if (mRtcEngine != null && !mStartedPreview && mContainer != null) {
                    int uid = bundle != null ? bundle.getInt("UID", 0) : 0;
                    final View rtcVideoView = prepareRtcVideo(uid, true);
                    mContainer.onViewAttached(rtcVideoView, useSelfCapture ? 1 : 0);
                    mRtcEngine.startPreview();
                    if (mLocalView != null) {
                        mLocalView.startSource();
                    }
                    mStartedPreview = true;
                    return 0;
                }
                return -1;
            case 6004:
                // join the RTC channel only when not joined yet
                if (mRtcEngine != null && bundle != null && mJoinState == 0) {
                    String rtcAddr = bundle.getString("RTC_ADDR");
                    String token = bundle.getString("TOKEN", "");
                    String channelId = bundle.getString("CHANNELID", "");
                    int uid = bundle.getInt("UID", 0);
                    String sessionId = bundle.getString("SESSIONID", "");
                    String roomId = bundle.getString("ROOMID", "");
                    // The address and state 1 are recorded before joinChannel, so a startPush that
                    // arrives during the join sees state 1 and defers publishing; joinChannel's
                    // result becomes the command's return value.
                    setmJoinUrl(rtcAddr);
                    mJoinState = 1;
                    return joinChannel(sessionId, roomId, uid, token, channelId);
                }
                break;
            case 6010:
                Log.d("MMCLivePushMananger", "Request Execute CUSTOM_CMD_1V1_CHAT_CLOSE_CO_STREAM");
                transcodeStream(true);
                return 0;
            case 6011:
                if (mRtcEngine != null) {
                    bundle.getString("TOKEN", "");
                }
                return -1;
            case 6009:
                if (mRtcEngine != null) {
                    String channelId = bundle.getString("CHANNELID", "");
                    // Switching needs a non-empty channel id; a missing token becomes an empty
                    // string.
                    if (!TextUtils.isEmpty(channelId)) {
                        String token = bundle.getString("TOKEN", "");
                        return switchChannel(token, channelId);
                    }
                }
                return -1;
            case 6008:
                Log.d("MMCLivePushMananger", "Request Execute CUSTOM_CMD_1V1_CHAT_REMOVE_REMOTE");
                if (mRtcEngine != null) {
                    removeRemoteUser(mRemoteUid);
                    return 0;
                }
                return -1;
            case 6101:
                // A non-empty next URL replaces the push URL, restarts the push and returns the
                // manager's current index; an empty one sends event 5100 to the listener with the
                // caller's bundle, then returns -1.
                if (null != sszLiveUrlManager) {
                    final String url = sszLiveUrlManager.getNextUrl();
                    if (!TextUtils.isEmpty(url)) {
                        setPushUrl(url);
                        startPush();
                        return sszLiveUrlManager.getCurrentIndex();
                    } else {
                        if (null != mPushListener) {
                            mPushListener.onPushEvent(5100, bundle);
                        }
                    }
                }
                return -1;
            case 6102:
                // Same flow as 6101 but takes the URL from getLastUrl.
                if (null != sszLiveUrlManager) {
                    final String url = sszLiveUrlManager.getLastUrl();
                    if (!TextUtils.isEmpty(url)) {
                        setPushUrl(url);
                        startPush();
                        return sszLiveUrlManager.getCurrentIndex();
                    } else {
                        if (null != mPushListener) {
                            mPushListener.onPushEvent(5100, bundle);
                        }
                    }
                }
                return -1;
        }
        return 0;
    }

    @Override
    public String getPushUrl() {
        return mPushUrl;
    }

    @Override
    public void mute(boolean mute) {
        // Mutes or unmutes both local tracks together and sets engine volume to 0 or 1.0 to match;
        // unlike pausePush, isMuted is left unchanged.
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalVideo(mute);
            mRtcEngine.muteLocalAudio(mute);
            if (mute) {
                mRtcEngine.setAudioVolume(0.0f);

            } else {
                mRtcEngine.setAudioVolume(1.0f);
            }
        }

        if (mLocalView != null) {
            if (mute) {
                mLocalView.pause();
            } else {
                mLocalView.resume();
            }
        }
    }


    @Override
    public void onDestory() {
        // reset runs first, then the engine leaves the room and the field is nulled so later calls
        // skip engine work; logging is disabled before destroy.
        reset();
        if (mRtcEngine != null) {
            mRtcEngine.getRoomInfo(mPushUrl, null);
            mRtcEngine.leaveRoom();
            mRtcEngine = null;
        }
        XlogConfig.getInstance().setEnabled(false);
        destroy();
    }

    @Override
    protected void onLiveEvent(int event, Bundle param) {
        if (null != mPushListener) {
            mPushListener.onPushEvent(event, param);
        }
    }

    @Override
    protected void onNetStatus(Bundle bundle) {
        // The base class handles the stats first, then the callback and the listener each get the
        // same bundle.
        super.onNetStatus(bundle);
        if (mNetStatusCallback != null) {
            mNetStatusCallback.onNetStatus(bundle);
        }
        if (mPushListener != null) {
            mPushListener.onNetStatus(bundle);
        }
    }

    @Override
    public void pausePush() {
        if (null != mPushListener) {
            mPushListener.onPausePush();
        }
        if (mRtcEngine != null) {
            // Records whether video was already muted before pausing, so resumePush can keep a
            // user's mute instead of unmuting.
            isMuted = mRtcEngine.isLocalVideoMuted();
            mRtcEngine.setAudioVolume(0.0f);
            mRtcEngine.muteLocalVideoStream(true, false);
            mRtcEngine.muteLocalAudioStream(true, false);
        }
        if (null != mLocalView) {
            mLocalView.pause();
        }
    }

    @Override
    public void publishVideoOrAudio(boolean video, boolean audio) {
        // Only stored here; nothing in this class reads them.
        this.publishVideo = video;
        this.publishAudio = audio;
    }

    @Override
    public void resumePush() {
        if (null != mPushListener) {
            mPushListener.onResumePush();
        }
        // If video was muted at pause time, resume keeps both streams muted and volume at 0;
        // otherwise both streams go out again at full volume.
        if (isMuted) {
            if (mRtcEngine != null) {
                mRtcEngine.setAudioVolume(0.0f);
                mRtcEngine.muteLocalVideoStream(true, false);
                mRtcEngine.muteLocalAudioStream(true, false);
            }
            isMuted = true;
        } else {
            if (mRtcEngine != null) {
                mRtcEngine.setAudioVolume(1.0f);
                mRtcEngine.muteLocalVideoStream(false, false);
                mRtcEngine.muteLocalAudioStream(false, false);
            }
            isMuted = false;
        }
        if (null != mLocalView) {
            mLocalView.resume();
        }
    }


    @Override
    public boolean sendMessageEx(long timestamp, boolean isSei) {
        // SEI sends the timestamp within the video stream; otherwise it is encoded to bytes and
        // sent through the metadata observer. The result is true either way.
        if (isSei) {
            sendTimestampBySei(timestamp);
        } else {
            byte[] message = TimestampMessageCodec.encode(timestamp);
            sendMessageByMetadataObserver(message);
        }

        return true;
    }

    @Override
    public void setBackgroundPauseImg(Bitmap bitmap) {
        mPauseBitmap = bitmap;
    }

    @Override
    public void setBeauty(int level) {
        if (null != mLocalView) {
            // Maps 0..100 onto 0.0..1.0, e.g. level 70 gives 0.7 for beauty, bright and white
            // alike; with no local view nothing is stored, so a level set before preview is lost.
            float beautyParam = ((float) level) / 100;
            sszFilterParameter.setBeautyLevel(beautyParam);
            sszFilterParameter.setBrightLevel(beautyParam);
            sszFilterParameter.setWhiteLevel(beautyParam);
            if (null != mLocalView) {
                mLocalView.setFilterParameter(sszFilterParameter);
            }
        }
    }

    @Override
    public void setLivePusherListener(ILivePusherListener listener) {
        this.mPushListener = listener;
    }

    @Override
    public void setNetStatusCallback(INetStatusCallback callback) {
        this.mNetStatusCallback = callback;
    }

    @Override
    public void setPushConfig(LiveStreamingConfigEntity config) {
        // Sets format 3 on the caller's entity itself before keeping it, so the caller sees the
        // change too.
        config.setFormat(3);
        mConfig = config;
        int width = SSZCommonUtils.getWidthByResolutionIndex(config.getVideo_resolution());
        int height = SSZCommonUtils.getHeightByResolutionIndex(config.getVideo_resolution());
        VideoEncoderConfiguration videoConfig = new VideoEncoderConfiguration();
        // Each config bitrate is multiplied by 1000, so a minimum of 800 becomes 800000.
        videoConfig.setBitrates(config.getVideo_bitrate_min() * 1000, config.getVideo_bitrate_max() * 1000, config.getVideo_bitrate_pin() * 1000);
        videoConfig.setGop(config.getVideo_encode_gop());
        videoConfig.setDimension(new VideoDimension(width, height));
        AudioEncoderConfiguration audioConfig = new AudioEncoderConfiguration();
        int sampleRate = config.getAudio_sample_rate();
        // Only the six listed rates map directly; any other value, such as 22050, falls back to
        // 48000.
        switch (sampleRate) {
            case 8000:
                audioConfig.setSampleRate(AudioSampleRate._8000);
                break;
            case 16000:
                audioConfig.setSampleRate(AudioSampleRate._16000);
                break;
            case 24000:
                audioConfig.setSampleRate(AudioSampleRate._24000);
                break;
            case 32000:
                audioConfig.setSampleRate(AudioSampleRate._32000);
                break;
            case 44100:
                audioConfig.setSampleRate(AudioSampleRate._44100);
                break;
            case 48000:
                audioConfig.setSampleRate(AudioSampleRate._48000);
                break;
            default:
                audioConfig.setSampleRate(AudioSampleRate._48000);
                break;
        }
        // Engine settings apply only if an engine exists, but mConfig is kept regardless for the
        // view config below and for updateRemoteBackground.
        if (mRtcEngine!=null){
            mRtcEngine.setVideoEncoderConfiguration(videoConfig);
            mRtcEngine.setAudioEncoderConfiguration(audioConfig);
        }

        if (null != mLocalView) {
            SSZVideoConfig videoConfig01 = LiveVideoConfigFactory.createVideoConfig(mContext, mConfig);
            mLocalView.setVideoConfig(videoConfig01);
            // The view gets a freshly built default push config, not one derived from the entity.
            SSZLivePushConfig configff = new SSZLivePushConfig();
            mLocalView.setConfig(configff);
        }
    }

    @Override
    public void setPushUrl(String mPushUrl) {
        this.mPushUrl = mPushUrl;
    }

    /**
     * 推流地址列表
     *
     * @param mPushUrlList
     */
    @Override
    public void setPushUrlList(List<String> mPushUrlList) {
        // The manager is built once; later lists go through updateUrlList instead of replacing the
        // manager.
        if (null == sszLiveUrlManager) {
            sszLiveUrlManager = new SSZLiveUrlManager(mPushUrlList);
        } else {
            sszLiveUrlManager.updateUrlList(mPushUrlList);
        }
    }

    /**
     * 重连间隔
     *
     * @param mRetryInterval
     */
    @Override
    public void setRetryinterval(int mRetryInterval) {
        this.mRetyInterval = mRetryInterval;
    }

    /**
     * 重连次数
     *
     * @param mRetryCount
     */
    @Override
    public void setRettyCount(int mRetryCount) {
        this.mRetryCount = mRetryCount;
    }

    @Override
    public void setVideoQuality(int quality, boolean sharp, boolean vibrant) {

    }

    @Override
    public void startCameraPreview() {
        Log.e("MMCLivePushMananger", "startCameraPreview");
        // Unlike command 6005, always uses uid 0, forces the front camera and saves that
        // preference, and calls startPushData on the view where 6005 calls startSource.
        if (!mStartedPreview && mContainer != null) {
            final View rtcVideoView = prepareRtcVideo(0, true);
            mContainer.onViewAttached(rtcVideoView, useSelfCapture ? 1 : 0);
            mRtcEngine.startPreview();
            isUseFrontCamera = true;
            CameraPreferenceStore.setFrontCameraPreferred(mContext, true);
            SSZEffectCloudVideoView localView = mLocalView;
            if (null != localView) {
                localView.startPushData();
            }
            mStartedPreview = true;
        }
    }

    @Override
    public boolean startPush() {
        Log.d("MMCLivePushMananger", "request startPush");
        // The listener hears onPushBefore whatever the join state turns out to be.
        if (null != mPushListener) {
            mPushListener.onPushBefore();
        }

        // already joined: publish now; still joining: publish once joined
        if (mJoinState == 2) {
            return addPublishUrl(false);
        } else if (mJoinState == 1) {
            mJoinState = 3;
        }
        // In states 0 and 3 nothing is published here and the result is still true.
        return true;
    }

    @Override
    public void stopCameraPreview(boolean shouldKeepLastFrame) {
        // Removes the uid 0 view and stops engine preview, then clears the flag so the next
        // preview start can run; stop() comes last.
        removeRtcVideo(0, true);
        if (mRtcEngine != null) {
            mRtcEngine.stopPreview();
        }
        mStartedPreview = false;
        stop();
    }

    @Override
    public void stopPush() {
        Log.d("MMCLivePushMananger", "request stopPush");
        // Returning the state to 0 after leaving the channel lets a later 6004 command join again;
        // onPushEnd is reported last.
        reset();
        leaveChannel();
        mJoinState = 0;
        if (null != mPushListener) {
            mPushListener.onPushEnd();
        }
    }

    @Override
    public void switchCamera() {
        // The toggled choice is saved before the view flips the camera, so the stored preference
        // changes even when there is no view.
        isUseFrontCamera = !isUseFrontCamera;
        CameraPreferenceStore.setFrontCameraPreferred(mContext, isUseFrontCamera);
        SSZCloudVideoView localView = mLocalView;
        if (null != localView) {
            localView.switchCamera();
        }
    }

    @Override
    public void updateRemoteBackground(Watermark watermark) {
        // Ignored until setPushConfig has stored a config.
        if (null != mConfig) {
            mConfig.setRemoteWatermark(watermark);
        }
    }
}
