package com.dalveren.sz.mmceffectsdk.effectmanager.detect;

/**
 * The effect engine's human-action detection (native, in the engine's library): detects faces and body parts in
 * a camera frame's bytes with the given detection flags, turns the result to the preview's orientation and mirror,
 * and holds it for the render pass ({@link #getNativeHumanActionResultPtr()}, which the render parameters carry).
 * Made by {@code MMCEffectSDK.getDetectManager} once the engine's library is loaded; calls return the engine's
 * result code (0 for success).
 */
public class MMCDetectManager {
    /** Result code of a call on a manager whose engine instance is gone. */
    public static final int ERROR_NOT_READY = -1;

    private long nativeHandle;

    private MMCDetectManager(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** A detector over the face model with the detection flags; null when the engine refused. */
    public static MMCDetectManager create(String modelPath, long detectConfig) {
        long handle = nativeCreate(modelPath, detectConfig);
        return handle == 0 ? null : new MMCDetectManager(handle);
    }

    /**
     * Detects in the frame's bytes (pixel format as the engine numbers it), the device turned by
     * {@code rotation} quarter turns; the result replaces the held one.
     */
    public int nativeHumanActionDetectPtr(byte[] data, int pixelFormat, long detectConfig, int rotation, int width,
                                          int height) {
        if (nativeHandle == 0 || data == null) {
            return ERROR_NOT_READY;
        }
        return nativeDetect(nativeHandle, data, pixelFormat, detectConfig, rotation, width, height);
    }

    /** Turns the held result by {@code rotation} degrees into a width x height preview, mirrored when asked. */
    public int nativeHumanActionRotateAndMirror(int width, int height, int mirror, int rotation, int faceCount) {
        if (nativeHandle == 0) {
            return ERROR_NOT_READY;
        }
        return nativeRotateAndMirror(nativeHandle, width, height, mirror, rotation, faceCount);
    }

    /** The engine's pointer to the held result; 0 without one. */
    public long getNativeHumanActionResultPtr() {
        return nativeHandle == 0 ? 0 : nativeResult(nativeHandle);
    }

    public void release() {
        if (nativeHandle != 0) {
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    private static native long nativeCreate(String modelPath, long detectConfig);

    private static native int nativeDetect(long handle, byte[] data, int pixelFormat, long detectConfig, int rotation,
                                           int width, int height);

    private static native int nativeRotateAndMirror(long handle, int width, int height, int mirror, int rotation,
                                                    int faceCount);

    private static native long nativeResult(long handle);

    private static native void nativeDestroy(long handle);
}
