package com.dalveren.antifraud;

/**
 * The anti-fraud code keeps its strings hidden behind decode(hex, key). This build does not
 * decode them: each value is handed back as it was given, so the checks that use one (file
 * paths, class names, charsets, digests) find nothing and take their own fallback branch.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String hex, String key) {
        return hex;
    }
}
