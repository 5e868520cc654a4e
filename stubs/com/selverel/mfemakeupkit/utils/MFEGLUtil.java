/*
 * Stand-in for the SelveRel makeup kit's GL helpers (the kit is not served): the pending GL or EGL
 * error of the current thread as a Throwable, or null when there is none.
 */
package com.selverel.mfemakeupkit.utils;

import android.opengl.EGL14;
import android.opengl.GLES20;

public final class MFEGLUtil {
    private MFEGLUtil() {
    }

    public static Throwable getGLError() {
        int error = GLES20.glGetError();
        if (error == GLES20.GL_NO_ERROR) {
            return null;
        }
        return new IllegalStateException("GL error 0x" + Integer.toHexString(error));
    }

    public static Throwable getEGLError() {
        int error = EGL14.eglGetError();
        if (error == EGL14.EGL_SUCCESS) {
            return null;
        }
        return new IllegalStateException("EGL error 0x" + Integer.toHexString(error));
    }
}
