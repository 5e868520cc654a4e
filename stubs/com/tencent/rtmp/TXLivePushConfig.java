/*
 * Stand-in for the Tencent LiteAV live SDK (package com.tencent.rtmp), a native RTMP push engine
 * that no registry serves. It keeps the pusher's configuration and state (preview, pushing,
 * paused) and tells its listener the push events a session goes through, but encodes and sends
 * no media.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    int audioSampleRate = 48000;
    int videoResolution;
    int videoEncodeGop = 3;
    int autoAdjustStrategy;
    boolean autoAdjustBitrate;
    int videoBitrate = 1200;
    int minVideoBitrate = 800;
    int maxVideoBitrate = 1500;
    int hardwareAcceleration;
    boolean touchFocus = true;
    int connectRetryCount = 3;
    int connectRetryInterval = 3;
    int pauseTime = 300;
    int pauseFps = 5;
    int pauseFlag;
    Bitmap pauseImg;

    public void setAudioSampleRate(int rate) { audioSampleRate = rate; }
    public void setVideoResolution(int resolution) { videoResolution = resolution; }
    public void setVideoEncodeGop(int gopSeconds) { videoEncodeGop = gopSeconds; }
    public void setAutoAdjustStrategy(int strategy) { autoAdjustStrategy = strategy; }
    public void setAutoAdjustBitrate(boolean enable) { autoAdjustBitrate = enable; }
    public void setVideoBitrate(int kbps) { videoBitrate = kbps; }
    public void setMinVideoBitrate(int kbps) { minVideoBitrate = kbps; }
    public void setMaxVideoBitrate(int kbps) { maxVideoBitrate = kbps; }
    public void setHardwareAcceleration(int mode) { hardwareAcceleration = mode; }
    public void setTouchFocus(boolean enable) { touchFocus = enable; }
    public void setConnectRetryCount(int count) { connectRetryCount = count; }
    public void setConnectRetryInterval(int seconds) { connectRetryInterval = seconds; }
    public void setPauseFlag(int flag) { pauseFlag = flag; }
    public void setPauseImg(int seconds, int fps) { pauseTime = seconds; pauseFps = fps; }
    public void setPauseImg(Bitmap bitmap) { pauseImg = bitmap; }
}
