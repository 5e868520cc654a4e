/*
 * Static readers of display metrics, refresh rate, three global integer settings and GPU strings.
 * Each method returns a fallback (0, -1, -1.0f or an array with null entries) instead of throwing.
 * Most failures are passed to LogUtils2.logWarnStackTrace. The private constructor throws, so the
 * class only offers static calls.
 */
package com.dalveren.spspdt.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.dalveren.sdk.spspdt.StringGuard;

import java.math.BigDecimal;

public final class DeviceInfo2 {
    /**
     * Returns 0 when the system resources cannot be read.
     */
    public static int getDensityDpi() {
        try {
            return Resources.getSystem().getDisplayMetrics().densityDpi;
        } catch (Throwable th) {
            LogUtils2.logWarnStackTrace(th);
            return 0;
        }
    }

    /**
     * Setting names are decrypted at call time, and -1 is passed to FeatureChecker.getIntSetting
     * as the default. The B and C variants differ only in the name.
     */
    public static int getGlobalIntSettingA(ContentResolver contentResolver) {
        return FeatureChecker.getIntSetting(contentResolver, StringGuard.decrypt("3C0C3D2A0A5E6F523D2608273B01554343", "OoOOo000O"), -1).intValue();
    }

    public static int getGlobalIntSettingB(ContentResolver contentResolver) {
        return FeatureChecker.getIntSetting(contentResolver, StringGuard.decrypt("3C53420A55216F0029296F44065D2A5F1A3B", "O00o0O0oO"), -1).intValue();
    }

    public static int getGlobalIntSettingC(ContentResolver contentResolver) {
        return FeatureChecker.getIntSetting(contentResolver, StringGuard.decrypt("43531D2A0A211052425957073B012A3C436F5D5F0B2A", "00oOoOO00"), -1).intValue();
    }

    // Creates a throwaway offscreen GLES2 context to read vendor, renderer and version strings.
    public static String[] getGlInfo(Context context) {
        // Entries stay null when context is null, when the API level is below 17, or for any
        // string not yet read when an EGL or GL call throws.
        String[] strArr = new String[3];
        if (context != null && Build.VERSION.SDK_INT >= 17) {
            try {
                EGLDisplay eglGetDisplay = EGL14.eglGetDisplay(0);
                int[] iArr2 = new int[2];
                // iArr2 receives both parts of the version reported by eglInitialize, at offsets 0
                // and 1.
                EGL14.eglInitialize(eglGetDisplay, iArr2, 0, iArr2, 1);
                EGLConfig[] eGLConfigArr = new EGLConfig[1];
                EGL14.eglChooseConfig(eglGetDisplay, new int[]{12351, 12430, 12329, 0, 12352, 4, 12339, 1, 12344}, 0, eGLConfigArr, 0, 1, new int[1], 0);
                EGLSurface eglCreatePbufferSurface = EGL14.eglCreatePbufferSurface(eglGetDisplay, eGLConfigArr[0], new int[]{12375, 64, 12374, 64, 12344}, 0);
                EGLContext eglCreateContext = EGL14.eglCreateContext(eglGetDisplay, eGLConfigArr[0], EGL14.EGL_NO_CONTEXT, new int[]{12440, 2, 12344}, 0);
                // A context must be current before any GLES20 query returns data, so this call has
                // to come before the glGetString calls.
                EGL14.eglMakeCurrent(eglGetDisplay, eglCreatePbufferSurface, eglCreatePbufferSurface, eglCreateContext);
                int[] iArr3 = new int[1];
                GLES20.glGetIntegerv(3379, iArr3, 0);
                strArr[0] = GLES20.glGetString(7936);
                strArr[1] = GLES20.glGetString(7937);
                strArr[2] = GLES20.glGetString(7938);
                // The surface and context are unbound before they are destroyed, and eglTerminate
                // then releases the display connection.
                EGLSurface eGLSurface = EGL14.EGL_NO_SURFACE;
                EGL14.eglMakeCurrent(eglGetDisplay, eGLSurface, eGLSurface, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(eglGetDisplay, eglCreatePbufferSurface);
                EGL14.eglDestroyContext(eglGetDisplay, eglCreateContext);
                EGL14.eglTerminate(eglGetDisplay);
            } catch (Throwable th) {
                LogUtils2.logWarnStackTrace(th);
                th.printStackTrace();
            }
        }
        return strArr;
    }

    public static float getRefreshRate2(Context context) {
        if (context != null) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(StringGuard.decrypt("180601545F38", "ooo00OoOo"));
                if (windowManager != null) {
                    // Rounds to one decimal place with half-up rounding, for example 59.96 becomes
                    // 60.0. The method returns -1.0f when context or the window manager is null,
                    // or when any step throws.
                    return BigDecimal.valueOf(windowManager.getDefaultDisplay().getRefreshRate()).setScale(1, 4).floatValue();
                }
                return -1.0f;
            } catch (Throwable th) {
                th.printStackTrace();
                return -1.0f;
            }
        }
        return -1.0f;
    }

    public static int getScreenHeight(Context context) {
        Point point;
        try {
            Display defaultDisplay = ((WindowManager) context.getSystemService(StringGuard.decrypt("38265E2B0018", "OO0OooOOO"))).getDefaultDisplay();
            Point point2 = new Point();
            // On API 17 and later, getRealSize gives the full display size including system
            // decorations. Older releases fall back to getSize, which can be smaller. On failure
            // the method returns 0.
            if (Build.VERSION.SDK_INT >= 17) {
                defaultDisplay.getRealSize(point2);
                point = point2;
            } else {
                defaultDisplay.getSize(point2);
                point = point2;
            }
            return point.y;
        } catch (Throwable th) {
            LogUtils2.logWarnStackTrace(th);
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        Point point;
        try {
            Display defaultDisplay = ((WindowManager) context.getSystemService(StringGuard.decrypt("38595E0B2047", "O00oO000O"))).getDefaultDisplay();
            Point point2 = new Point();
            // Uses the same size selection as getScreenHeight but returns the x dimension, or 0 on
            // failure.
            if (Build.VERSION.SDK_INT >= 17) {
                defaultDisplay.getRealSize(point2);
                point = point2;
            } else {
                defaultDisplay.getSize(point2);
                point = point2;
            }
            return point.x;
        } catch (Throwable th) {
            LogUtils2.logWarnStackTrace(th);
            return 0;
        }
    }

    private DeviceInfo2() {
        throw new UnsupportedOperationException(StringGuard.decrypt("1A10530E21683B4F060143440E213B260E1B0A105D0A616161", "o00oOOOoo"));
    }
}
