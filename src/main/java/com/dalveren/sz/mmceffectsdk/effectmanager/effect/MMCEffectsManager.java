package com.dalveren.sz.mmceffectsdk.effectmanager.effect;

import java.util.HashMap;

import com.dalveren.sz.mmceffectsdk.effectmanager.model.MMCEffectRenderInParam;
import com.dalveren.sz.mmceffectsdk.effectmanager.model.MMCEffectRenderOutParam;
import com.dalveren.sz.mmceffectsdk.effectmanager.model.MMCEffectTexture;

/**
 * The effect engine's render side (native, in the engine's library): the effect package to apply
 * and one pass from an input texture into an output texture. Made by {@code MMCEffectSDK} once the
 * engine's library is loaded; calls return the engine's result code (0 for success).
 */
public class MMCEffectsManager {
    /** Result code of a call on a manager whose engine instance is gone. */
    public static final int ERROR_NOT_READY = -1;

    private long nativeHandle;

    private MMCEffectsManager(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** A manager over a new engine instance with the face model; null when the engine refused. */
    public static MMCEffectsManager create(String modelPath) {
        long handle = nativeCreate(modelPath);
        return handle == 0 ? null : new MMCEffectsManager(handle);
    }

    /** Applies the effect package at the path (a zip of the effect's resources). */
    public int changePackage(String packagePath) {
        if (nativeHandle == 0) {
            return ERROR_NOT_READY;
        }
        return nativeChangePackage(nativeHandle, packagePath);
    }

    /**
     * Renders the input texture with the current package into the output texture; with
     * readPixels the output's pixels are read into its image.
     */
    public int process(MMCEffectRenderInParam in, MMCEffectRenderOutParam out, boolean readPixels) {
        if (nativeHandle == 0 || in.getTexture() == null || out.getTexture() == null) {
            return ERROR_NOT_READY;
        }
        MMCEffectTexture input = in.getTexture();
        MMCEffectTexture output = out.getTexture();
        byte[] pixels = readPixels ? new byte[output.getWidth() * output.getHeight() * 4] : null;
        int result = nativeProcess(nativeHandle, in.getNativeHumanActionResult(), in.getFaceCount(), in.getRotate(),
                in.isNeedMirror(), in.getCustomParam(), input.getId(), input.getWidth(), input.getHeight(),
                output.getId(), pixels);
        if (result == 0 && pixels != null) {
            out.setImage(pixels);
        }
        return result;
    }

    /** Plays the package's animation again from its start (a package id as {@link #changePackage} answers it). */
    public int replayPackage(int packageId) {
        if (nativeHandle == 0) {
            return ERROR_NOT_READY;
        }
        return nativeReplayPackage(nativeHandle, packageId);
    }

    /** The detection flags the current package needs (faces, hands, body, ...); 0 without an engine. */
    public long getDetectConfig() {
        return nativeHandle == 0 ? 0 : nativeGetDetectConfig(nativeHandle);
    }

    /** The beauty settings the package brings with it (name to strength); null without an engine or none. */
    public HashMap customPackageBeautyOverlay(int packageId) {
        return nativeHandle == 0 ? null : nativeBeautyOverlay(nativeHandle, packageId);
    }

    /** Sets one beauty pass's strength (0..100); {@code type} is one of {@code MMCEffectSDK}'s BEAUTY_ kinds. */
    public int setBeautyStrength(int type, float strength) {
        if (nativeHandle == 0) {
            return ERROR_NOT_READY;
        }
        return nativeSetBeautyStrength(nativeHandle, type, strength);
    }

    public void release() {
        if (nativeHandle != 0) {
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    private static native long nativeCreate(String modelPath);

    private static native int nativeChangePackage(long handle, String packagePath);

    private static native int nativeProcess(long handle, long humanAction, int faceCount, int rotate, boolean mirror,
                                            float[] customParam, int inputTexture, int width, int height,
                                            int outputTexture, byte[] pixels);

    private static native int nativeReplayPackage(long handle, int packageId);

    private static native long nativeGetDetectConfig(long handle);

    private static native HashMap nativeBeautyOverlay(long handle, int packageId);

    private static native int nativeSetBeautyStrength(long handle, int type, float strength);

    private static native void nativeDestroy(long handle);
}
