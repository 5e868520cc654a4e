/*
 * Reports the result of opening a session: the opened session, or a failure type and message.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

public interface CameraSessionListener {
    void onSessionOpened(ISSZMediaCameraSession session);
    void onSessionFailed(ISSZMediaCameraSession.FailureType failureType, String errorMsg);
}
