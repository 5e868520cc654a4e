/*
 * Wraps a TXLivePusher and one TXLivePushConfig behind ILivePusherMananger, so callers can drive a
 * camera push stream through a single interface. The setters store the push URL, the two callbacks
 * and the config values. setPushConfig hands the config to the pusher. startCameraPreview opens
 * the preview on the stored view and installs a listener that forwards push events and network
 * status to the stored callbacks. startPush stops any stream and starts again on the stored URL.
 * An SSZLiveUrlManager, filled by setPushUrlList, lets executeCustomCommand step to another URL
 * and restart the push. Pause and resume act on both the pusher and the video view.
 */
package com.dalveren.szpushwrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import bolts.Task;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.livetechutils.TimestampMessageCodec;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.concurrent.Callable;

public class TXLivePusherMananger implements ILivePusherMananger {
    protected static final String TAG = "TXLivePusherMananger";
    private Context mContext;
    private TXCloudVideoView txCloudVideoView;
    private TXLivePusher mTXLivePusher;
    private TXLivePushConfig mLivePushConfig;
    /**
     * Set by setPushUrl or by the URL-switching commands, and read by startPush on every call.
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

    public TXLivePusherMananger(Context context, TXCloudVideoView txCloudVideoView) {
        initLogStatus();

        mContext = context;
        this.txCloudVideoView = txCloudVideoView;
        mTXLivePusher = new TXLivePusher(mContext);
        mLivePushConfig = new TXLivePushConfig();
        // Touch focus is turned off only in the config object, which reaches the pusher when
        // setPushConfig calls setConfig.
        mLivePushConfig.setTouchFocus(false);
    }

    private void initLogStatus() {
    }

    @Override
    public boolean startPush() {
        ShopeeLog.info(TAG, "startPush: ");
        int result = -1;
        // Stopping first ends any running stream before the new start, so calling again restarts
        // on the current URL; onPushBefore then fires even when no URL is set.
        mTXLivePusher.stopPusher();
        if (mISZLivePusherListener != null) {
            mISZLivePusherListener.onPushBefore();
        }
        // With a null or empty URL the result stays -1. Only a 0 returned from mTXLivePusher.startPusher
        // counts as success.
        if (!TextUtils.isEmpty(mPushUrl)) {
            result = mTXLivePusher.startPusher(mPushUrl);

            // simulate a touch at the center of the preview after 500 ms
            ThreadExecutors.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Width and height are read when the task runs, 500 ms later, so halving each
                    // gives the centre of the view as laid out at that time.
                    MotionEvent motionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, txCloudVideoView.getWidth() / 2, txCloudVideoView.getHeight() / 2, 0, 0, 0, 0, 0, 0, 0);
                    txCloudVideoView.onTouch(txCloudVideoView, motionEvent);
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
        ShopeeLog.info(TAG, "pausePush: ");
        // The view itself is paused here and resumed in resumePush, each time before the pusher
        // call.
        txCloudVideoView.onPause();
        mTXLivePusher.pausePusher();
        if (mISZLivePusherListener != null) {
            mISZLivePusherListener.onPausePush();
        }
    }

    @Override
    public void resumePush() {
        ShopeeLog.info(TAG, "resumePush: ");
        txCloudVideoView.onResume();
        mTXLivePusher.resumePusher();
        if (mISZLivePusherListener != null) {
            mISZLivePusherListener.onResumePush();
        }
    }

    @Override
    public void stopPush() {
        ShopeeLog.info(TAG, "stopPush: ");
        // onPushEnd fires only when isPushing() reports true, so repeated calls notify at most once.
        if (mTXLivePusher.isPushing()) {
            mTXLivePusher.stopPusher();
            if (mISZLivePusherListener != null) {
                mISZLivePusherListener.onPushEnd();
            }
        }
    }

    @Override
    public void startCameraPreview() {
        ShopeeLog.info(TAG, "startCameraPreview: ");
        mTXLivePusher.startCameraPreview(txCloudVideoView);
        // The preview opens on whichever camera the pusher starts with; one switchCamera call
        // toggles it when the front camera was not requested.
        if (!isUseFrontCamera) {
            switchCamera();
        }
        // The listener is installed here, so events reach the callbacks only after the preview has
        // started; it reads both callback fields at each event, so they can be set or replaced
        // later.
        mTXLivePusher.setPushListener(new ITXLivePushListener() {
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
        ShopeeLog.info(TAG, "stopCameraPreview: ");
        if (null != mTXLivePusher) {
            mTXLivePusher.stopCameraPreview(true);
        }
    }

    @Override
    public void switchCamera() {
        ShopeeLog.info(TAG, "switchCamera: ");
        if (null != mTXLivePusher) {
            mTXLivePusher.switchCamera();
        }
    }

    @Override
    public void setBeauty(final int beauty) {
        // Negative values and a missing pusher return here, before any background task is queued.
        if (mTXLivePusher == null || beauty < 0) {
            return;
        }

        // The filter calls run on a background thread, so the method returns before they are
        // applied, and they may take effect after calls the caller makes next.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Integer division, e.g. 75 gives 7. The same value goes to all three filter
                // arguments and to the eye, face-slim and face-V levels.
                int clarity = beauty / 10;
                mTXLivePusher.setBeautyFilter(0, clarity, clarity, clarity);
                mTXLivePusher.setEyeScaleLevel(clarity);
                mTXLivePusher.setFaceSlimLevel(clarity);
                mTXLivePusher.setFaceVLevel(clarity);
                return null;
            }
        });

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
        if (mLivePushConfig != null) {
            mLivePushConfig.setConnectRetryInterval(interval);
        }
    }

    @Override
    public void setRettyCount(int count) {
        if (mLivePushConfig != null) {
            mLivePushConfig.setConnectRetryCount(count);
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
        ShopeeLog.info(TAG, "executeCustomCommand: " + commandId);
        // 6101: switch to the next push url, 6102: switch back to the previous one
        if (commandId == 6101) {
            // On success the push restarts on the chosen URL and the manager's current index is
            // returned. With no manager the result is -1. When the manager yields a null or empty
            // URL, the listener gets event 5100 and the result is -1.
            if (null != sszLiveUrlManager) {
                String nextUrl = sszLiveUrlManager.getNextUrl();
                if (!TextUtils.isEmpty(nextUrl)) {
                    setPushUrl(nextUrl);
                    startPush();
                    return sszLiveUrlManager.getCurrentIndex();
                } else {
                    if (null != mISZLivePusherListener) {
                        mISZLivePusherListener.onPushEvent(5100, params);
                    }
                }
            }
            return -1;
        } else if (commandId == 6102) {
            if (null != sszLiveUrlManager) {
                String lastUrl = sszLiveUrlManager.getLastUrl();
                if (!TextUtils.isEmpty(lastUrl)) {
                    setPushUrl(lastUrl);
                    startPush();
                    return sszLiveUrlManager.getCurrentIndex();
                } else {
                    if (null != mISZLivePusherListener) {
                        mISZLivePusherListener.onPushEvent(5100, params);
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
            mLivePushConfig.setAudioSampleRate(entity.getAudio_sample_rate());
            mLivePushConfig.setVideoResolution(entity.getVideo_resolution());
            mLivePushConfig.setVideoEncodeGop(entity.getVideo_encode_gop());
            mLivePushConfig.setAutoAdjustStrategy(entity.getAuto_adjust_strategy());
            mLivePushConfig.setAutoAdjustBitrate(entity.isEnable_auto_bitrate());

            mLivePushConfig.setVideoBitrate(entity.getVideo_bitrate_pin());
            mLivePushConfig.setMinVideoBitrate(entity.getVideo_bitrate_min());
            mLivePushConfig.setMaxVideoBitrate(entity.getVideo_bitrate_max());

            isUseFrontCamera = entity.isUseFrontCamera();
        } else {
            mLivePushConfig.setAudioSampleRate(48000);
            mLivePushConfig.setVideoResolution(0);
            mLivePushConfig.setVideoEncodeGop(1);
            mLivePushConfig.setAutoAdjustStrategy(-1);
            mLivePushConfig.setAutoAdjustBitrate(true);
            mLivePushConfig.setVideoBitrate(500);
            mLivePushConfig.setMinVideoBitrate(300);
            mLivePushConfig.setMaxVideoBitrate(900);
            isUseFrontCamera = true;
        }
        // Both branches end here, so the pause flag and setConfig apply on every call;
        // touch-focus, retry and pause-image settings made earlier on the config reach the pusher
        // through this setConfig as well.
        mLivePushConfig.setPauseFlag(3);
        mTXLivePusher.setConfig(mLivePushConfig);
    }

    @Override
    public void setVideoQuality(int quality, boolean dropStaleFrame, boolean adjustEncodeBitRate) {
        mTXLivePusher.setVideoQuality(quality, dropStaleFrame, adjustEncodeBitRate);
    }

    @Override
    public void setBackgroundPauseImg(Bitmap bitmap) {
        // The two constants are applied on every call; a null bitmap only skips the image setter.
        mLivePushConfig.setPauseImg(MAX_LONG_TIME_BACKGROUND, DEFAULT_FPS_BACKGROUND);
        if (null != bitmap) {
            mLivePushConfig.setPauseImg(bitmap);
        }
    }

    @Override
    public void updateRemoteBackground(Watermark watermark) {

    }

    @Override
    public boolean sendMessageEx(long timestamp, boolean isLiveStartEvent) {
        if (mTXLivePusher != null) {
            // The timestamp is encoded by TimestampMessageCodec before sending. The result is the
            // pusher's own result, and the method returns false only when no pusher exists.
            return mTXLivePusher.sendMessageEx(TimestampMessageCodec.encode(timestamp));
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
