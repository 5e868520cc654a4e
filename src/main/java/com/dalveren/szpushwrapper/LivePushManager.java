/*
 * Fronts one of several streaming backends behind the push interface and tracks which one is live.
 * A backend is chosen by a two-argument constructor or by a use method, and mPushSdkType records
 * which one it is (0, 1 or 3). Until a backend exists, the listener, network callback and retry
 * values are stored, and initCallback replays them onto each backend a use method creates; every
 * other call does nothing or returns a default. Listener calls pass through the base class's
 * reporting wrapper, so tracking works whichever backend runs.
 */
package com.dalveren.szpushwrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.dalveren.liveplayersdk.CameraPreferenceStore;
import com.dalveren.livetechsdk.trackreport.SZLiveTechTrackingReporter;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.szconfigurationcenter.ConfigManager;
import com.dalveren.szconfigurationcenter.network.model.SSZCommonModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkModel;
import com.dalveren.wrapperview.WrapperViewDelegate;

import java.util.List;

public class LivePushManager extends ILivePusherManangerReport {

    /**
     * This is null after the context-only constructor until a use method runs, and each forwarding
     * method checks it.
     */
    private ILivePusherMananger mLivePusherMananger;
    private INetStatusCallback mNetStatusCallback;
    /**
     * Set to 0, 1 or 3 by the constructors and use methods. It defaults to 0 after the
     * context-only constructor, so isOnTencentSdk returns true before any backend is chosen.
     */
    private int mPushSdkType;
    private LiveStreamingConfigEntity mConfig;

    /**
     * Leaves the backend null, so one of the use methods must be called before pushing.
     */
    public LivePushManager(Context context){
        super(context);
        mContext = context;
    }

    /**
     * Picks the backend at once without running initCallback; because the backend is no longer
     * null, later setters reach it directly.
     */
    public LivePushManager(Context context, SSZCloudVideoView cameraPreview) {
        super(context);
        mContext = context;
        mPushSdkType = 1;
        mLivePusherMananger = new SZLivePusherManager(context, cameraPreview);

    }

    public LivePushManager(Context context, com.tencent.rtmp.ui.TXCloudVideoView cameraPreview) {
        super(context);
        mContext = context;
        mPushSdkType = 0;
        mLivePusherMananger = new TXLivePusherMananger(context, cameraPreview);
    }

    /**
     * Replays stored state onto a newly created backend. The retry pair is applied only when both
     * values are positive, so a count of 3 with an interval of 0 applies neither. The reporter is
     * then told the new sdk type.
     */
    private void initCallback(){
        if(mLivePushListener != null){
            mLivePusherMananger.setLivePusherListener(mLivePushListener);
        }
        if(mNetStatusCallback != null){
            mLivePusherMananger.setNetStatusCallback(mNetStatusCallback);
        }
        if(mRetryCount> 0 && mRetryInteval> 0){
            mLivePusherMananger.setRettyCount(mRetryCount);
            mLivePusherMananger.setRetryinterval(mRetryInteval);
        }
        SZLiveTechTrackingReporter.getInstance(mContext).updateSdkType(mPushSdkType);
    }

    /**
     * These four getters only read the shared ConfigManager models and do not depend on the chosen
     * backend.
     */
    public SSZCommonModel getCommonConfig(){
        return ConfigManager.getInstance().getCommonModel();
    }

    public SSZConvertSdkModel getConvertSdkConfig(){
        return ConfigManager.getInstance().getConvertModel();
    }

    public SSZPlaySdkModel getPlaySdkConfig(){
        return ConfigManager.getInstance().getPlayModel();
    }

    public SSZPushSdkModel getPushSdkConfig(){
        return ConfigManager.getInstance().getPushModel();
    }

    /**
     * Replaces the current backend with a new one and replays stored state through initCallback,
     * the same pattern the other use methods follow.
     */
    public void useTencentSdk(com.tencent.rtmp.ui.TXCloudVideoView cameraPreview) {
        mPushSdkType = 0;
        mLivePusherMananger = new TXLivePusherMananger(mContext, cameraPreview);
        initCallback();
    }
    public void useMMCRtcSdk(WrapperViewDelegate delegate, LifecycleOwner owner, String key) {
        mPushSdkType = 3;
        mLivePusherMananger = new MMCRtcLivePusherMananger(mContext, owner, delegate, key);
        initCallback();
    }

    /**
     * Static, so it can be checked before the MMC backend is chosen.
     */
    public static boolean isMMCRTCSoloaded(){
        return MMCRtcLivePusherMananger.isMMCRTCSoLoaded();
    }

    public void useShopeeSdk(SSZCloudVideoView cameraPreview){
        mPushSdkType = 1;
        mLivePusherMananger = new SZLivePusherManager(mContext, cameraPreview);
        initCallback();
    }

    public boolean isOnTencentSdk(){
        return mPushSdkType == 0;
    }

    public boolean isOnShopeedSdk(){
        return mPushSdkType == 1;
    }

    public boolean isOnMMCRtcSdk(){
        return mPushSdkType == 3;
    }

    /**
     * Returns true when there is no context to read the stored preference from.
     */
    public boolean isMMCRtcUseInFrontCamera(){
        if(mContext!= null){
            return CameraPreferenceStore.isFrontCameraPreferred(mContext);
        }
        return true;
    }

    @Override
    public void setNetStatusCallback(INetStatusCallback callBack) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.setNetStatusCallback(callBack);
        }else {
            mNetStatusCallback =  callBack;
        }
    }

    @Override
    public void updateRemoteBackground(Watermark watermark) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.updateRemoteBackground(watermark);
        }
    }

    @Override
    public void setLivePusherListener(ILivePusherListener img) {
        // The base class builds the reporting wrapper into mLivePushListener, and the backend
        // receives that wrapper, not img.
        super.setLivePusherListener(img);
        if(mLivePusherMananger!= null){
            mLivePusherMananger.setLivePusherListener(mLivePushListener);
        }
    }

    @Override
    public void setBeauty(int value) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.setBeauty(value);
        }
    }

    /**
     * The count is stored even when it is forwarded, so a backend created later gets it through
     * initCallback, provided the interval is also positive.
     */
    @Override
    public void setRettyCount(int num) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.setRettyCount(num);
        }
        mRetryCount = num;
    }

    @Override
    public void setRetryinterval(int length) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.setRetryinterval(length);
        }
        mRetryInteval = length;
    }

    @Override
    public void setPushUrl(String url) {
        // The base class runs first, so the URL is reported and kept in currentUrl even when there
        // is no backend.
        super.setPushUrl(url);
        if(mLivePusherMananger!= null){
            mLivePusherMananger.setPushUrl(url);
        }
    }

    @Override
    public void setPushUrlList(List<String> urlList) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.setPushUrlList(urlList);
        }
    }

    /**
     * Returns false when no backend is chosen.
     */
    @Override
    public boolean startPush() {
        if(mLivePusherMananger!= null){
            return mLivePusherMananger.startPush();
        }
        return false;
    }

    @Override
    public void stopPush() {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.stopPush();
        }
    }

    @Override
    public void pausePush() {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.pausePush();
        }
    }

    @Override
    public void resumePush() {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.resumePush();
        }
    }

    @Override
    public void startCameraPreview() {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.startCameraPreview();
        }
    }

    @Override
    public void stopCameraPreview(boolean isNeedClearLastImg) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.stopCameraPreview(isNeedClearLastImg);
        }
    }

    @Override
    public void onDestory() {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.onDestory();
        }
    }

    @Override
    public void setBackgroundPauseImg(Bitmap img) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.setBackgroundPauseImg(img);
        }
    }

    @Override
    public void setVideoQuality(int videoQuality,boolean enableAdjustRatio, boolean shouldAdjustResolution) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.setVideoQuality(videoQuality,enableAdjustRatio,shouldAdjustResolution);
        }
    }

    @Override
    public void switchCamera() {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.switchCamera();
        }
    }

    @Override
    public void mute(boolean mute) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.mute(mute);
        }
    }

    @Override
    public void setPushConfig(LiveStreamingConfigEntity config) {
        // The config is kept in mConfig even without a backend, but initCallback does not pass it
        // on.
        mConfig = config;
        if(mLivePusherMananger!= null){
            mLivePusherMananger.setPushConfig(config);
        }
    }

    @Override
    public boolean sendMessageEx(long seq, boolean processed) {
        if(mLivePusherMananger!= null){
            return mLivePusherMananger.sendMessageEx(seq, processed);
        }
        return false;
    }

    @Override
    public void publishVideoOrAudio(boolean publishVideo, boolean publishAudio) {
        if(mLivePusherMananger!= null){
            mLivePusherMananger.publishVideoOrAudio(publishVideo, publishAudio);
        }
    }

    @Override
    public String getPushUrl() {
        // Returns null when no backend is chosen, unlike currentUrl in the base class.
        if(mLivePusherMananger!= null){
           return mLivePusherMananger.getPushUrl();
        }
        return null;
    }

    @Override
    public int executeCustomCommand(int command, Bundle params){
        if(mLivePusherMananger!= null){
            int ret = mLivePusherMananger.executeCustomCommand(command, params);
            super.setPushUrl(mLivePusherMananger.getPushUrl());
            return ret;
        }
        return 0;
    }
}
