package com.dalveren.sz.graphics.eglrender;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL 1.4 display, context and at most one surface (a window surface or an offscreen pbuffer),
 * for the thread that renders with it. Contexts made with a shared {@link EglContext} see the
 * textures of that context.
 */
public class EglBase2 {
    /** Held while a SurfaceTexture of a shared context is updated, as EGL contexts share texture state. */
    public static final Object EGL_LOCK = new Object();
    /** RGB 888, OpenGL ES 2, window and pbuffer surfaces. */
    public static final int[] DEFAULT_CONFIG = {
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE};
    /** As {@link #DEFAULT_CONFIG}, for surfaces whose frames may also go to a video encoder. */
    public static final int[] EGL_CONFIG = {
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
            EGLExt.EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE};

    /** A context that others may share textures with. */
    public static class EglContext {
        public final android.opengl.EGLContext context;

        public EglContext(android.opengl.EGLContext context) {
            this.context = context;
        }
    }

    private EGLDisplay display;
    private EGLConfig config;
    private android.opengl.EGLContext context;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public static EglBase2 create() {
        return new EglBase2(null, DEFAULT_CONFIG);
    }

    /** A new context of its own, as {@link #create()}. */
    public static EglBase2 getInstance() {
        return create();
    }

    public static EglBase2 create(EglContext sharedContext, int[] configAttributes) {
        return new EglBase2(sharedContext, configAttributes);
    }

    /** A context that shares with none (EGL 1.4 serves where the EGL 1.0 API was asked for). */
    public static EglBase2 createEgl10(int[] configAttributes) {
        return new EglBase2(null, configAttributes);
    }

    private EglBase2(EglContext sharedContext, int[] configAttributes) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("Unable to get EGL14 display: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("Unable to initialize EGL14: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            throw new RuntimeException("eglChooseConfig failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        config = configs[0];
        android.opengl.EGLContext shared = sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext.context;
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        synchronized (EGL_LOCK) {
            context = EGL14.eglCreateContext(display, config, shared, contextAttributes, 0);
        }
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("Failed to create EGL context: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    public EglContext getEglContext() {
        return new EglContext(context);
    }

    public void createSurface(Surface target) {
        createWindowSurface(target);
    }

    public void createSurface(SurfaceTexture target) {
        createWindowSurface(target);
    }

    public void createSurfaceFromTexture(SurfaceTexture target) {
        createWindowSurface(target);
    }

    private void createWindowSurface(Object target) {
        checkNoSurface();
        int[] attributes = {EGL14.EGL_NONE};
        surface = EGL14.eglCreateWindowSurface(display, config, target, attributes, 0);
        if (surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Failed to create window surface: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    /** An offscreen surface of the given size. */
    public void createSurface(int width, int height) {
        checkNoSurface();
        int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        surface = EGL14.eglCreatePbufferSurface(display, config, attributes, 0);
        if (surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Failed to create pbuffer surface " + width + "x" + height
                    + ": 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    private void checkNoSurface() {
        checkNotReleased();
        if (surface != EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Already has an EGLSurface");
        }
    }

    private void checkNotReleased() {
        if (display == EGL14.EGL_NO_DISPLAY || context == EGL14.EGL_NO_CONTEXT || config == null) {
            throw new RuntimeException("This object has been released");
        }
    }

    public boolean hasSurface() {
        return surface != EGL14.EGL_NO_SURFACE;
    }

    public int surfaceWidth() {
        return querySurface(EGL14.EGL_WIDTH);
    }

    public int surfaceHeight() {
        return querySurface(EGL14.EGL_HEIGHT);
    }

    private int querySurface(int attribute) {
        int[] value = new int[1];
        EGL14.eglQuerySurface(display, surface, attribute, value, 0);
        return value[0];
    }

    /** Without a surface, a 1x1 offscreen one is made so that the context can be current. */
    public void makeCurrent() {
        checkNotReleased();
        if (surface == EGL14.EGL_NO_SURFACE) {
            createSurface(1, 1);
        }
        synchronized (EGL_LOCK) {
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                throw new RuntimeException("eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            }
        }
    }

    public void detachCurrent() {
        synchronized (EGL_LOCK) {
            if (!EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)) {
                throw new RuntimeException("eglDetachCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            }
        }
    }

    /** Presents the frame; a time of -1 sets no presentation time (else nanoseconds, as encoders read it). */
    public void swapBuffers(long presentationTimeNs) {
        checkNotReleased();
        if (surface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("No EGLSurface - can't swap buffers");
        }
        synchronized (EGL_LOCK) {
            if (presentationTimeNs != -1) {
                EGLExt.eglPresentationTimeANDROID(display, surface, presentationTimeNs);
            }
            EGL14.eglSwapBuffers(display, surface);
        }
    }

    public void releaseSurface() {
        if (surface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(display, surface);
            surface = EGL14.EGL_NO_SURFACE;
        }
    }

    public void release() {
        if (display == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        releaseSurface();
        detachCurrent();
        synchronized (EGL_LOCK) {
            EGL14.eglDestroyContext(display, context);
        }
        // The display stays initialized: other contexts of the process (shared ones) live on it.
        EGL14.eglReleaseThread();
        context = EGL14.EGL_NO_CONTEXT;
        display = EGL14.EGL_NO_DISPLAY;
        config = null;
    }
}
