/*
 * Controls a running camera session: zoom, focus mode, flash, metering-point focus and stop;
 * FailureType tells errors apart from disconnects.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

public interface ISSZMediaCameraSession {
    enum FailureType {
        ERROR,
        DISCONNECTED,
    }

    int getZoomLevel();

    boolean setZoom(float zoom);

    void setFocusMode(int focusMode);

    boolean setFlashEnabled(boolean enabled);

    void focusAt(MeteringPoint meteringPoint, float endX, float endY);

    void stop();
}
