/*
 * Adds camera controls to the capturer contract: focus at a point, a frame-config listener, zoom,
 * flash and display rotation, with zoom and flash returning a boolean.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

public interface CameraController extends CameraCapturer {

    void focusAt(MeteringPoint meteringPoint, float x, float y);

    void setCaptureConfig(CameraFrameListener configListener);

    boolean setZoom(float zoom);

    boolean turnOnFlashLight(boolean isEnable);

    void setDisplayRotation(int degree);

}
