package com.dalveren.sz.yasea;

import android.graphics.Bitmap;

/**
 * Settings of a live push: the video and audio encoder settings the publisher builds its configs
 * from, the reconnect policy, the picture pushed while paused, and the camera's fixed settings
 * (front camera, mirror, sizes, filter, touch focus and zoom). Bitrates are in kbps.
 */
public class SSZLivePushConfig {

    /** Resolution index: 0 = 360x640, 1 = 540x960, 2 = 720x1280 (SSZCommonUtils). */
    public int mVideoResolution = 1;
    public int mVideoFPS = 18;
    /** Seconds between key frames. */
    public int mVideoEncodeGop = 3;
    public int mVideoBitrate = 1200;
    public int mMinVideoBitrate = 600;
    public int mMaxVideoBitrate = 1500;
    /** 0 software, 1 hardware, 3 hardware when the device allows it. */
    public int mHardwareAccel = 3;
    public boolean mAutoAdjustBitrate = true;
    /** 0 adjusts the bitrate only, 1 the bitrate with resolution and fps. */
    public int mAutoAdjustStrategy = 0;
    public int mHomeOrientation = 1;
    public boolean mAutoRotate = true;
    public boolean mEnableBlackList = true;
    public boolean nEnableHighResolutionCapture;
    public boolean mEnableVideoHardEncoderMainProfile;
    public boolean mEnableVideoEncoderXMirror;

    public int mAudioSample = 48000;
    public int mAudioChannels = 1;
    public int mAudioBitrate = 64 * 1024;
    public boolean mAudioSoftEncode;

    public int mConnectRetryCount = 3;
    /** Seconds. */
    public int mConnectRetryInterval = 3;

    public Bitmap mPauseImg;
    /** Seconds the paused push lasts. */
    public int mPauseTime = 300;
    public int mPauseFps = 10;
    /** Bit 1 pushes the pause picture, bit 2 mutes the audio while paused. */
    public int mPauseFlag = 1;

    private boolean mOpenFrontCamera = true;
    private int mLocalPictureMirrorType;
    private int mCameraPreviewSizeStrategy;
    private int mCameraPictureSizeStrategy;
    private int mCameraFPS = 30;
    private int mFilterType;
    private boolean mTouchFocus = true;
    private boolean mTouchZoom = true;

    public void setVideoResolution(int resolution) {
        mVideoResolution = resolution;
    }

    public void setVideoFPS(int fps) {
        mVideoFPS = fps;
    }

    public void setVideoEncodeGop(int gop) {
        mVideoEncodeGop = gop;
    }

    public void setVideoBitrate(int bitrate) {
        mVideoBitrate = bitrate;
    }

    public void setMinVideoBitrate(int bitrate) {
        mMinVideoBitrate = bitrate;
    }

    public void setMaxVideoBitrate(int bitrate) {
        mMaxVideoBitrate = bitrate;
    }

    public void setHardwareAcceleration(int accel) {
        mHardwareAccel = accel;
    }

    public void setAutoAdjustBitrate(boolean adjust) {
        mAutoAdjustBitrate = adjust;
    }

    public void setAutoAdjustStrategy(int strategy) {
        mAutoAdjustStrategy = strategy;
    }

    public void setAutoRotate(boolean autoRotate) {
        mAutoRotate = autoRotate;
    }

    public void setAudioSampleRate(int sampleRate) {
        mAudioSample = sampleRate;
    }

    public void setConnectRetryCount(int count) {
        mConnectRetryCount = count;
    }

    public void setConnectRetryInterval(int seconds) {
        mConnectRetryInterval = seconds;
    }

    public void setPauseImg(Bitmap bitmap) {
        mPauseImg = bitmap;
    }

    public void setPauseImg(int time, int fps) {
        mPauseTime = time;
        mPauseFps = fps;
    }

    public void setPauseFlag(int flag) {
        mPauseFlag = flag;
    }

    public Bitmap getPauseImg() {
        return mPauseImg;
    }

    public int getPauseTime() {
        return mPauseTime;
    }

    public int getPauseFps() {
        return mPauseFps;
    }

    public int getPauseFlag() {
        return mPauseFlag;
    }

    public boolean getOpenFrontCamera() {
        return mOpenFrontCamera;
    }

    public void setOpenFrontCamera(boolean front) {
        mOpenFrontCamera = front;
    }

    public boolean getEnableVideoEncoderXMirror() {
        return mEnableVideoEncoderXMirror;
    }

    public int getLocalPictureMirrorType() {
        return mLocalPictureMirrorType;
    }

    public int getCameraPreviewSizeStrategy() {
        return mCameraPreviewSizeStrategy;
    }

    public int getCameraPictureSizeStrategy() {
        return mCameraPictureSizeStrategy;
    }

    public int getCameraFPS() {
        return mCameraFPS;
    }

    public int getFilterType() {
        return mFilterType;
    }

    public void setFilterType(int filterType) {
        mFilterType = filterType;
    }

    public boolean getTouchFoucs() {
        return mTouchFocus;
    }

    public boolean getTouchZoom() {
        return mTouchZoom;
    }

    public void setTouchFocus(boolean touchFocus) {
        mTouchFocus = touchFocus;
    }
}
