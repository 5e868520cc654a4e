package cn.zenbedex.android.shell.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the fingerprint SDK's JNI helper (its native library is not here): the collectors
 * export flags to it by id; they are kept for the blackbox the agent builds.
 */
public final class HelperJNI {
    private static final Map<Integer, Integer> exported = new LinkedHashMap<>();

    public static synchronized void exprot(int id, int value) {
        exported.put(id, value);
    }

    public static synchronized Map<Integer, Integer> exportedFlags() {
        return new LinkedHashMap<>(exported);
    }

    private HelperJNI() {
    }
}
