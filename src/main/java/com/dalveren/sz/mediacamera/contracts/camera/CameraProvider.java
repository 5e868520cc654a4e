/*
 * Lists camera names, tells whether a named camera faces front, and opens one with an event
 * callback.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

public interface CameraProvider {

    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraController openCamera(String cameraName, CameraCallback eventsHandler);

}
