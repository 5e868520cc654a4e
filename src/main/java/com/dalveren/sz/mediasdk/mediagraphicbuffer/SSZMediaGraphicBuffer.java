/*
 * Wraps a native graphics-buffer context behind an availability flag that starts true only on API
 * 26 and above, so on older devices every public call does nothing or returns a default. Calls go
 * in this order: construct, setSize, then bindTexture and realPixel, and finally release. A
 * setSize that fails clears the flag and turns off all later native calls for this instance.
 */
package com.dalveren.sz.mediasdk.mediagraphicbuffer;

import android.os.Build;

import java.nio.ByteBuffer;

public class SSZMediaGraphicBuffer {
    private long mNativeContext; // accessed by native methods
    private boolean isAvaiable = Build.VERSION.SDK_INT >= 26;

    public SSZMediaGraphicBuffer() {
        if (isAvaiable) {
            nativeSetUp();
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 26) {
            System.loadLibrary("sszgraphicbuffer");
        }
    }

    public boolean setSize(int width, int height) {
        if (isAvaiable) {
            // The native result overwrites the flag, so once it is false it stays false for this
            // object and realPixel returns 0 from then on.
            isAvaiable = nativeSetSize(width, height);
        }
        return isAvaiable;
    }

    public void bindTexture(int tId) {
        if (isAvaiable) {
            nativeBindTexture(tId);
        }
    }

    public int realPixel(ByteBuffer rgba, int length) {
        if (isAvaiable) {
            return nativeRealPixel(rgba, length);
        }
        return 0;
    }

    public void release() {
        if (isAvaiable) {
            nativeRelease();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (isAvaiable) {
                nativeRelease();
            }
        } finally {
            super.finalize();
        }
    }

    public boolean isAvaiable() {
        return isAvaiable;
    }

    private native void nativeSetUp();

    private native boolean nativeSetSize(int width, int height);

    private native void nativeBindTexture(int surfaceTextureId);

    private native int nativeRealPixel(ByteBuffer rgba, int length);

    private native void nativeRelease();
}
