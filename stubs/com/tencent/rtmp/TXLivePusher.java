/*
 * Stand-in for the Tencent LiteAV live SDK (package com.tencent.rtmp), a native RTMP push engine
 * that no registry serves. It keeps the pusher's configuration and state (preview, pushing,
 * paused) and tells its listener the push events a session goes through, but encodes and sends
 * no media.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    /** Push events (the SDK's codes): connected, push begun, camera opened, disconnected. */
    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;
    public static final int PUSH_ERR_NET_DISCONNECT = -1307;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private boolean frontCamera = true;
    private boolean pushing;
    private boolean paused;
    private String url;
    private int beautyStyle;
    private int beautyLevel;
    private int whitenessLevel;
    private int ruddinessLevel;
    private int eyeScaleLevel;
    private int faceSlimLevel;
    private int faceVLevel;
    private int videoQuality;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        notifyEvent(PUSH_EVT_OPEN_CAMERA_SUCC);
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** 0 for an rtmp:// URL (the push then counts as begun), -1 for any other. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        this.url = url;
        pushing = true;
        paused = false;
        notifyEvent(PUSH_EVT_CONNECT_SUCC);
        notifyEvent(PUSH_EVT_PUSH_BEGIN);
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
        url = null;
    }

    public void pausePusher() {
        paused = pushing;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    /** Messages travel in the stream; with no stream there is nothing to carry them. */
    public boolean sendMessageEx(byte[] message) {
        return pushing && !paused && message != null && message.length > 0;
    }

    public boolean setBeautyFilter(int style, int beauty, int whiteness, int ruddiness) {
        beautyStyle = style;
        beautyLevel = beauty;
        whitenessLevel = whiteness;
        ruddinessLevel = ruddiness;
        return true;
    }

    public void setEyeScaleLevel(int level) { eyeScaleLevel = level; }
    public void setFaceSlimLevel(int level) { faceSlimLevel = level; }
    public void setFaceVLevel(int level) { faceVLevel = level; }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
        config.setAutoAdjustBitrate(adjustBitrate);
    }

    private void notifyEvent(final int event) {
        final ITXLivePushListener l = listener;
        if (l != null) {
            mainHandler.post(() -> l.onPushEvent(event, new Bundle()));
        }
    }
}
