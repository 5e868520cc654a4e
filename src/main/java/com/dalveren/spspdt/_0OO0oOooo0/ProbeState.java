package com.dalveren.spspdt._0OO0oOooo0;

import java.util.Map;
import java.util.TreeMap;

/**
 * The state of each of the SDK's probes (the native library load is probe 2), kept for the
 * process and read back as one status string "probe:state,...".
 */
public final class ProbeState {

    public enum State {
        UNKNOWN(0),
        SUCCESS(1),
        FAILED(2);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static State fromValue(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return UNKNOWN;
        }
    }

    private static final Map<Integer, State> states = new TreeMap<>();

    public static synchronized void putStatus(int probe, State state) {
        states.put(probe, state == null ? State.UNKNOWN : state);
    }

    public static synchronized void clearAllStatus() {
        states.clear();
    }

    public static synchronized String getAllStatusString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, State> entry : states.entrySet()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(entry.getKey()).append(':').append(entry.getValue().getValue());
        }
        return builder.toString();
    }

    private ProbeState() {
    }
}
