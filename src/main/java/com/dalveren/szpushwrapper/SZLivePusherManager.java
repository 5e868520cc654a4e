/*
 * Wraps an SSZCameraPublisher and one SSZLivePushConfig behind ILivePusherMananger, so callers can
 * drive a camera push stream through a single interface. The setters store the push URL, the two
 * callbacks and the config values. setPushConfig hands the config to the publisher.
 * startCameraPreview opens the preview and installs a listener that forwards push events and
 * network status to the stored callbacks. startPush stops any stream and starts again on the
 * stored URL. An SSZLiveUrlManager, filled by setPushUrlList, lets executeCustomCommand step to
 * another URL and restart the push.
 */
package com.dalveren.szpushwrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.livetechutils.TimestampMessageCodec;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.yasea.SSZCameraPublisher;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;

import java.util.List;

public class SZLivePusherManager implements ILivePusherMananger {
    private static final String TAG = "SZLivePusherManager";
    private Context mContext;
    private SSZCloudVideoView mSZCloudVideoView;
    private SSZCameraPublisher mSZLivePusher;
    private SSZLivePushConfig mSZLivePushConfig;
    /**
     * Set by setPushUrl or by the URL-switching commands, and read by startPush on every call; a
     * null or empty value stops startPush from starting the publisher.
     */
    private String mPushUrl;
    /**
     * Stays at the Java default of false until setPushConfig sets it. startCameraPreview switches
     * camera once when it is false, so setPushConfig has to run before the preview starts for the
     * choice to apply.
     */
    private boolean isUseFrontCamera;

    /**
     * Passed with DEFAULT_FPS_BACKGROUND as the two arguments of setPauseImg in
     * setBackgroundPauseImg.
     */
    private static final int MAX_LONG_TIME_BACKGROUND = 300;
    private static final int DEFAULT_FPS_BACKGROUND = 10;

    private ILivePusherListener mISZLivePusherListener;
    private INetStatusCallback netStatusCallback;
    /**
     * Created by the first setPushUrlList call; until then both URL-switching commands return -1.
     */
    private SSZLiveUrlManager sszLiveUrlManager;

    public SZLivePusherManager(Context context, SSZCloudVideoView szCloudVideoView) {
        initLogStatus();
        mContext = context;
        mSZCloudVideoView = szCloudVideoView;
        mSZLivePusher = new SSZCameraPublisher(mContext);
        mSZLivePushConfig = new SSZLivePushConfig();
        // The config reaches the publisher only through setConfig in setPushConfig, so this
        // setting and later config changes wait for that call.
        mSZLivePushConfig.setAutoRotate(false);//设置是否自动旋转
    }

    private void initLogStatus() {
    }

    @Override
    public boolean startPush() {
        ShopeeLog.debug(TAG, "-------------startPush--------------");
        // Stays -1 when the URL is null or empty; only a 0 from startPusher makes the method
        // return true.
        int result = -1;
        // Stopping first ends any running stream before the new start, so calling again restarts
        // on the current URL; onPushBefore then fires even when no URL is set.
        mSZLivePusher.stopPusher();
        if (mISZLivePusherListener != null) {
            mISZLivePusherListener.onPushBefore();
        }
        if (!TextUtils.isEmpty(mPushUrl)) {
            result = mSZLivePusher.startPusher(mPushUrl);
            // simulate a touch at the center of the preview after 500 ms
            ThreadExecutors.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Width and height are read when the task runs, 500 ms later, so halving each
                    // gives the centre of the view as laid out at that time; action 0 is
                    // ACTION_DOWN.
                    MotionEvent motionEvent = MotionEvent.obtain(0, 0, 0, mSZCloudVideoView.getWidth() / 2, mSZCloudVideoView.getHeight() / 2, 0, 0, 0, 0, 0, 0, 0);
                    mSZCloudVideoView.onTouch(mSZCloudVideoView, motionEvent);
                }
            }, 500);
        }
        if (result == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void pausePush() {
        mSZLivePusher.pausePusher();
        if (mISZLivePusherListener != null) {
            mISZLivePusherListener.onPausePush();
        }
    }

    @Override
    public void resumePush() {
        mSZLivePusher.resumePusher();
        if (mISZLivePusherListener != null) {
            mISZLivePusherListener.onResumePush();
        }
    }

    @Override
    public void stopPush() {
        ShopeeLog.debug(TAG, "-------------stopPush--------------");
        // onPushEnd fires only while the publisher reports it is pushing, so a second stop call
        // gives no second notification.
        if (mSZLivePusher.isPushing()) {
            mSZLivePusher.stopPusher();

            if (mISZLivePusherListener != null) {
                mISZLivePusherListener.onPushEnd();
            }
        }
    }

    @Override
    public void startCameraPreview() {
        ShopeeLog.info("JORDAN", "in SZLivePushMananger - startCameraPreview");
        mSZLivePusher.startCameraPreview(mSZCloudVideoView);

        // The preview opens on whichever camera the publisher starts with; one switchCamera call
        // toggles it when the front camera was not requested.
        if (!isUseFrontCamera) {
            switchCamera();
        }
        // The listener is installed here, so events reach the callbacks only after the preview has
        // started; it reads both callback fields at each event, so they can be set or replaced
        // later.
        mSZLivePusher.setPushListener(new SSZLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle params) {
                if (mISZLivePusherListener != null) {
                    mISZLivePusherListener.onPushEvent(event, params);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                // Network status goes to both receivers, the dedicated callback first.
                if (netStatusCallback != null) {
                    netStatusCallback.onNetStatus(bundle);
                }
                if (mISZLivePusherListener != null) {
                    mISZLivePusherListener.onNetStatus(bundle);
                }
            }
        });

    }

    @Override
    public void stopCameraPreview(boolean isNeedBlackImg) {
        if (null != mSZLivePusher) {
            mSZLivePusher.stopCameraPreview(true);
        }
    }

    @Override
    public void switchCamera() {
        if (null != mSZLivePusher) {
            mSZLivePusher.switchCamera();
        }
    }

    @Override
    public void setBeauty(int beauty) {
        // Negative values are ignored; the rest is divided by ten with integer division, e.g. 75
        // gives 7 and 9 gives 0.
        if (mSZLivePusher != null && beauty >= 0) {
            mSZLivePusher.setBeauty(beauty / 10);
        }
    }

    @Override
    public void setNetStatusCallback(INetStatusCallback callback) {
        netStatusCallback = callback;
    }

    @Override
    public void setLivePusherListener(ILivePusherListener listener) {
        mISZLivePusherListener = listener;
    }

    @Override
    public void setRetryinterval(int interval) {
        if (mSZLivePushConfig != null) {
            mSZLivePushConfig.setConnectRetryInterval(interval);
        }
    }

    @Override
    public void setRettyCount(int count) {
        if (mSZLivePushConfig != null) {
            mSZLivePushConfig.setConnectRetryCount(count);
        }
    }

    @Override
    public void setPushUrl(String pushUrl) {
        mPushUrl = pushUrl;
    }

    @Override
    public String getPushUrl() {
        return mPushUrl;
    }

    @Override
    public void setPushUrlList(List<String> pushUrlList) {

        // The first list creates the URL manager; later lists go to the same instance through
        // updateUrlList.
        if (null == sszLiveUrlManager) {
            sszLiveUrlManager = new SSZLiveUrlManager(pushUrlList);
        } else {
            sszLiveUrlManager.updateUrlList(pushUrlList);
        }
    }

    @Override
    public int executeCustomCommand(int commandId, Bundle params) {
        // 6101: switch to the next push url, 6102: switch back to the previous one
        if (commandId == 6101){
            // On success the push restarts on the chosen URL and the manager's current index is
            // returned. With no manager the result is -1. When the manager yields a null or empty
            // URL, the listener gets event 5100 and the result is -1.
            if(null!=sszLiveUrlManager){
                String nextUrl = sszLiveUrlManager.getNextUrl();
                if(!TextUtils.isEmpty(nextUrl)){
                    setPushUrl(nextUrl);
                    startPush();
                    return sszLiveUrlManager.getCurrentIndex();
                }else {
                    if(null!=mISZLivePusherListener){
                        mISZLivePusherListener.onPushEvent(5100,params);
                    }
                }
            }
            return -1;
        } else if (commandId == 6102){
            if(null!=sszLiveUrlManager){
                String lastUrl = sszLiveUrlManager.getLastUrl();
                if(!TextUtils.isEmpty(lastUrl)){
                    setPushUrl(lastUrl);
                    startPush();
                    return sszLiveUrlManager.getCurrentIndex();
                }else {
                    if(null!=mISZLivePusherListener){
                        mISZLivePusherListener.onPushEvent(5100,params);
                    }
                }
            }
            return -1;
        }

        // Any other command id is not handled and returns 0.
        return 0;
    }

    @Override
    public void mute(boolean isMute) {

    }

    @Override
    public void setPushConfig(LiveStreamingConfigEntity entity) {
        // Entity values are copied as given. A null entity selects fixed values: 48000 sample
        // rate, bitrate 500 within 300 to 900, auto bitrate on, and the front camera.
        if (null != entity) {
            mSZLivePushConfig.setAudioSampleRate(entity.getAudio_sample_rate());
            mSZLivePushConfig.setVideoResolution(entity.getVideo_resolution());
            mSZLivePushConfig.setVideoEncodeGop(entity.getVideo_encode_gop());
            mSZLivePushConfig.setAutoAdjustStrategy(entity.getAuto_adjust_strategy());
            mSZLivePushConfig.setAutoAdjustBitrate(entity.isEnable_auto_bitrate());
            mSZLivePushConfig.setVideoBitrate(entity.getVideo_bitrate_pin());
            mSZLivePushConfig.setMinVideoBitrate(entity.getVideo_bitrate_min());
            mSZLivePushConfig.setMaxVideoBitrate(entity.getVideo_bitrate_max());
            isUseFrontCamera = entity.isUseFrontCamera();
        } else {
            mSZLivePushConfig.setAudioSampleRate(48000);
            mSZLivePushConfig.setVideoResolution(0);
            mSZLivePushConfig.setVideoEncodeGop(1);
            mSZLivePushConfig.setAutoAdjustStrategy(-1);
            mSZLivePushConfig.setAutoAdjustBitrate(true);
            mSZLivePushConfig.setVideoBitrate(500);
            mSZLivePushConfig.setMinVideoBitrate(300);
            mSZLivePushConfig.setMaxVideoBitrate(900);
            isUseFrontCamera = true;
        }
        // Both branches end here, so the pause flag and setConfig apply on every call; retry and
        // pause-image settings made earlier on the config reach the publisher through this
        // setConfig as well.
        mSZLivePushConfig.setPauseFlag(3);
        mSZLivePusher.setConfig(mSZLivePushConfig);
    }

    @Override
    public void setVideoQuality(int quality, boolean dropStaleFrame, boolean adjustEncodeBitRate) {
        mSZLivePusher.setVideoQuality(quality, dropStaleFrame, adjustEncodeBitRate);
    }

    @Override
    public void setBackgroundPauseImg(Bitmap bitmap) {
        // The two constants are applied on every call; a null bitmap only skips the image setter.
        mSZLivePushConfig.setPauseImg(MAX_LONG_TIME_BACKGROUND, DEFAULT_FPS_BACKGROUND);
        if (null != bitmap) {
            mSZLivePushConfig.setPauseImg(bitmap);
        }
    }

    @Override
    public void updateRemoteBackground(Watermark watermark) {

    }

    @Override
    public boolean sendMessageEx(long timestamp, boolean isLiveStartEvent) {
        if (mSZLivePusher != null) {
            // The timestamp is encoded by TimestampMessageCodec before sending. The result is the
            // publisher's own result, and the method returns false only when no publisher exists.
            return mSZLivePusher.sendMessageEx(TimestampMessageCodec.encode(timestamp));
        }
        return false;
    }

    @Override
    public void publishVideoOrAudio(boolean isCamera, boolean canPlayBGM) {

    }

    @Override
    public void onDestory() {

    }
}
