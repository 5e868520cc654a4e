package com.dalveren.multifunctionalcamera;

public final class CameraStyleIds {
    /**
     * Raw string resource id, stored as a literal int: the text shown when the camera fails.
     */
    public final static int cameraErrorText = 2131823098;
}
