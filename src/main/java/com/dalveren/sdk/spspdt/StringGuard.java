package com.dalveren.sdk.spspdt;

/**
 * The SPS code keeps its strings hidden behind decrypt(hex, key). This build does not decode
 * them: each value is handed back as it was given, so lookups by these names find nothing and
 * the SDK takes its own fallback (no native library, no server path, empty values).
 */
public final class StringGuard {
    private StringGuard() {
    }

    public static String decrypt(String hex, String key) {
        return hex;
    }
}
