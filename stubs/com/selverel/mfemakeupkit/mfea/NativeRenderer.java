/*
 * Stand-in for the SelveRel makeup kit's native renderer (libmfea, not served). Its library cannot be
 * loaded here: it never becomes initialized, so a surface shows the cleared frame only. Once it were
 * loaded it would draw the framebuffer's texture on the quad.
 */
package com.selverel.mfemakeupkit.mfea;

import com.selverel.mfemakeupkit.utils.MFEDebugInfo;
import com.selverel.mfemakeupkit.utils.MFENativeError;

public class NativeRenderer {
    private static final String LIBRARY = "mfea";
    private static final int ERROR_NOT_INITIALIZED = -1;

    private static Boolean libraryLoaded;

    private boolean initialized;

    private static synchronized boolean loadLibrary() {
        if (libraryLoaded == null) {
            try {
                System.loadLibrary(LIBRARY);
                libraryLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                libraryLoaded = false;
            }
        }
        return libraryLoaded;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        initialized = loadLibrary() && nativeInitialize();
    }

    public void renderSurface(int textureId, float[] vertices, float[] texCoords, MFEDebugInfo debugInfo,
                              MFENativeError.NativeState state) {
        if (!initialized) {
            state.code = ERROR_NOT_INITIALIZED;
            state.message = "renderer is not initialized";
            return;
        }
        nativeRenderSurface(textureId, vertices, texCoords, debugInfo, state);
    }

    public void release() {
        if (initialized) {
            nativeRelease();
            initialized = false;
        }
    }

    private native boolean nativeInitialize();

    private native void nativeRenderSurface(int textureId, float[] vertices, float[] texCoords,
                                            MFEDebugInfo debugInfo, MFENativeError.NativeState state);

    private native void nativeRelease();
}
