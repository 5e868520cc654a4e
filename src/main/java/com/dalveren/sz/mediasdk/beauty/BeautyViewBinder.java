/*
 * Each of the three static methods has an empty body, so a call leaves the given BeautyView and
 * its arguments untouched.
 */
package com.dalveren.sz.mediasdk.beauty;

import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;

import java.util.HashMap;

/**
 * No-op hooks for a {@link BeautyView}.
 */
public final class BeautyViewBinder {
    public static void updateState(BeautyView v, boolean useFront, boolean hasFoundationId) {}
    public static void setupView(BeautyView view, SSZMediaCameraConfig cfg) {}
    public static void setOverlayMap(BeautyView view, HashMap map) {}
}
