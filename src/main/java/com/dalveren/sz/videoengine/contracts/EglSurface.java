/*
 * Contract for an EGL drawing surface: validity check, make current, timestamped swap and release.
 */
package com.dalveren.sz.videoengine.contracts;

public interface EglSurface {
    boolean isValid();

    boolean swapBuffers(long timeUs);

    boolean makeCurrent();

    void release();

}
