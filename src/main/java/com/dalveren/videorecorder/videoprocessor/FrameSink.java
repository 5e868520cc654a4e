package com.dalveren.videorecorder.videoprocessor;

import android.view.Surface;

import com.dalveren.sz.graphics.eglrender.EglBase2;

/**
 * The encoder's input surface as a GL target: an EGL context (recordable config) with a window
 * surface over the encoder's input Surface. The thread that draws makes it current, stamps the
 * frame's presentation time (nanoseconds) and swaps it to the encoder.
 */
public class FrameSink {

    private EglBase2 egl;
    private Surface surface;
    private long presentationTimeNs = -1;

    public FrameSink(Surface surface) {
        this.surface = surface;
        egl = EglBase2.create(null, EglBase2.EGL_CONFIG);
        egl.createSurface(surface);
    }

    public boolean isValid() {
        return egl != null && egl.hasSurface();
    }

    public void makeCurrent() {
        egl.makeCurrent();
    }

    public void unmakeCurrent() {
        egl.detachCurrent();
    }

    public void setPresentationTime(long timeNs) {
        presentationTimeNs = timeNs;
    }

    public void swapBuffers() {
        egl.swapBuffers(presentationTimeNs);
    }

    /** Frees the EGL side and the Surface (the encoder keeps its own reference to the buffer queue). */
    public void release() {
        if (egl != null) {
            egl.release();
            egl = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
