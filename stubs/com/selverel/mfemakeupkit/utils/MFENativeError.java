/*
 * Stand-in for the SelveRel makeup kit's native error holder (the kit is not served): the native side
 * writes its failure into the state object it is handed; the Java side reads it back as a Throwable.
 */
package com.selverel.mfemakeupkit.utils;

public class MFENativeError {

    /** What the native side fills: an error code (0 = none) and its message. */
    public static class NativeState {
        public int code;
        public String message;
    }

    private final NativeState state = new NativeState();

    public NativeState getNativeState() {
        return state;
    }

    public Throwable getNativeError() {
        if (state.code == 0) {
            return null;
        }
        return new RuntimeException("native error " + state.code + (state.message == null ? "" : ": " + state.message));
    }
}
