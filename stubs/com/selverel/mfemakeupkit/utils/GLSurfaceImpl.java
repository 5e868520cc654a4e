/*
 * Stand-in for the SelveRel makeup kit's GL surface (the kit is not served): one HandlerThread per
 * surface holding an EGL14 context; the window surface is made from the object handed to setSurface
 * (off-screen surfaces and a null surface draw into a 1x1 pbuffer).
 */
package com.selverel.mfemakeupkit.utils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class GLSurfaceImpl implements GLSurface {

    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final String name;
    private final boolean offscreen;
    private final Object lock = new Object();

    private HandlerThread thread;
    private Handler handler;
    private EGLContext sharedContext = EGL14.EGL_NO_CONTEXT;

    // Touched on the GL thread only.
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLConfig config;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public GLSurfaceImpl(String name, boolean offscreen) {
        this.name = name;
        this.offscreen = offscreen;
    }

    @Override
    public void runOnGLThread(Runnable task) {
        Handler target;
        synchronized (lock) {
            if (handler == null) {
                thread = new HandlerThread(name);
                thread.start();
                handler = new Handler(thread.getLooper());
                handler.post(this::createContext);
            }
            target = handler;
        }
        target.post(task);
    }

    @Override
    public void runOnGLThreadIfCreated(Runnable task) {
        runOnGLThreadIfCreated(task, false);
    }

    @Override
    public void runOnGLThreadIfCreated(Runnable task, boolean wait) {
        Handler target;
        synchronized (lock) {
            target = handler;
        }
        if (target == null) {
            return;
        }
        if (!wait || target.getLooper().isCurrentThread()) {
            target.post(task);
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        boolean posted = target.post(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        if (posted) {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void setSharedContext(EGLContext context) {
        synchronized (lock) {
            sharedContext = context == null ? EGL14.EGL_NO_CONTEXT : context;
        }
    }

    @Override
    public boolean setSurface(Object surface, ArrayList<Throwable> errors) {
        boolean[] result = new boolean[1];
        ArrayList<Throwable> found = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        runOnGLThread(() -> {
            try {
                result[0] = makeSurface(surface, found);
            } catch (RuntimeException e) {
                found.add(e);
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            found.add(e);
        }
        errors.addAll(found);
        return result[0];
    }

    @Override
    public void setPresentationTime(long timestampNanos) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGLExt.eglPresentationTimeANDROID(display, eglSurface, timestampNanos);
        }
    }

    @Override
    public void swapBuffers() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglSwapBuffers(display, eglSurface);
        }
    }

    @Override
    public void release() {
        HandlerThread ending;
        Handler target;
        synchronized (lock) {
            ending = thread;
            target = handler;
            thread = null;
            handler = null;
        }
        if (target == null) {
            return;
        }
        target.post(this::destroyContext);
        ending.quitSafely();
    }

    private void createContext() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = EGL14.EGL_NO_DISPLAY;
            return;
        }
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return;
        }
        config = configs[0];
        EGLContext share;
        synchronized (lock) {
            share = sharedContext;
        }
        context = EGL14.eglCreateContext(display, config, share,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        if (offscreen) {
            makeSurface(null, new ArrayList<>());
        }
    }

    private boolean makeSurface(Object surface, ArrayList<Throwable> errors) {
        if (display == EGL14.EGL_NO_DISPLAY || context == null || context == EGL14.EGL_NO_CONTEXT) {
            errors.add(new IllegalStateException(name + ": no EGL context"));
            return false;
        }
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
        if (surface == null || offscreen) {
            eglSurface = EGL14.eglCreatePbufferSurface(display, config,
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        } else {
            eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
        }
        Throwable error = MFEGLUtil.getEGLError();
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            eglSurface = EGL14.EGL_NO_SURFACE;
            errors.add(error != null ? error : new IllegalStateException(name + ": no EGL surface"));
            return false;
        }
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            Throwable current = MFEGLUtil.getEGLError();
            errors.add(current != null ? current : new IllegalStateException(name + ": eglMakeCurrent failed"));
            return false;
        }
        return true;
    }

    private void destroyContext() {
        if (display == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(display, eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
        if (context != null && context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(display, context);
            context = EGL14.EGL_NO_CONTEXT;
        }
        EGL14.eglTerminate(display);
        display = EGL14.EGL_NO_DISPLAY;
    }
}
