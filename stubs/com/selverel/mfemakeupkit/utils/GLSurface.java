/*
 * Stand-in for the SelveRel makeup kit's GL surface (the kit is not served): a GL thread with its own
 * EGL context, drawing into the window surface it is given.
 */
package com.selverel.mfemakeupkit.utils;

import android.opengl.EGLContext;

import java.util.ArrayList;

public interface GLSurface {

    /** Runs the task on the GL thread, starting the thread (and its EGL context) first if needed. */
    void runOnGLThread(Runnable task);

    /** Runs the task on the GL thread only if the thread exists already; else drops it. */
    void runOnGLThreadIfCreated(Runnable task);

    /** As {@link #runOnGLThreadIfCreated(Runnable)}; with {@code wait} the caller waits until it has run. */
    void runOnGLThreadIfCreated(Runnable task, boolean wait);

    /** The context the next EGL context shares its objects with (null: none). */
    void setSharedContext(EGLContext context);

    /**
     * Draws into {@code surface} (a Surface, SurfaceTexture or SurfaceHolder; null: an off-screen buffer)
     * from now on. Answers whether it succeeded; what went wrong is added to {@code errors}.
     */
    boolean setSurface(Object surface, ArrayList<Throwable> errors);

    void setPresentationTime(long timestampNanos);

    void swapBuffers();

    /** Ends the GL thread after the tasks queued so far, releasing its surface and context. */
    void release();
}
