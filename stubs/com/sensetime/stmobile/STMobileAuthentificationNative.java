/*
 * Stand-in for the SenseTime effect SDK's licence/native bridge (com.sensetime.stmobile, a native
 * engine no registry serves). It only tells whether the engine's native library could be loaded;
 * the library is not part of this build, so the effect resource download reports an error, as on
 * a device without the engine.
 */
package com.sensetime.stmobile;

public class STMobileAuthentificationNative {
    private static final boolean LOADED = load();

    private static boolean load() {
        try {
            System.loadLibrary("st_mobile");
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            return false;
        }
    }

    public static boolean isIsSoloaded() {
        return LOADED;
    }
}
