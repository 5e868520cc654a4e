package com.dalveren.multifunctionalcamera;

public final class CameraStyleIds {
    /**
     * Raw style resource id, stored as a literal int.
     */
    public final static int DEFAULT_STYLE = 2131823098;
}
