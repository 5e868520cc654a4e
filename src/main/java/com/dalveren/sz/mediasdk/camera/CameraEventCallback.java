/*
 * UI-side receiver for camera events: action text, capture start or failure, elapsed seconds and
 * segment progress.
 */
package com.dalveren.sz.mediasdk.camera;

public interface CameraEventCallback {
    void onActionsChanged(String actionsText);
    void onCaptureStarted();
    void onCaptureFailed();
    void onElapsedSeconds(long seconds);
    void onRecordProgress(String tag, long curSeg, long gop, long speed);
}
