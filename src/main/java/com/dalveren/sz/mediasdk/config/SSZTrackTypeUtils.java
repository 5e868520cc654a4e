package com.dalveren.sz.mediasdk.config;

/**
 * Reads a track type: a set of {@link SSZMediaTrackType} bits (V1, V2 or both).
 */
public final class SSZTrackTypeUtils {

    private static final int ALL = SSZMediaTrackType.TRACK_V1 | SSZMediaTrackType.TRACK_V2;

    private SSZTrackTypeUtils() {
    }

    public static boolean isValid(int trackType) {
        return trackType > 0 && (trackType & ~ALL) == 0;
    }

    public static boolean isSupportV1(int trackType) {
        return (trackType & SSZMediaTrackType.TRACK_V1) != 0;
    }

    public static boolean isSupportV2(int trackType) {
        return (trackType & SSZMediaTrackType.TRACK_V2) != 0;
    }
}
