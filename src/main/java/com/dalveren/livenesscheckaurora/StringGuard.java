package com.dalveren.livenesscheckaurora;

/**
 * The liveness SDK keeps its strings hidden behind decrypt(value). This build does not decode
 * them: each value is handed back as given, so the library name stays hidden and its load fails
 * where the SDK's native library is absent.
 */
public final class StringGuard {

    private StringGuard() {
    }

    public static String decrypt(String value) {
        return value;
    }
}
