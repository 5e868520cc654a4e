/*
 * Contract for a queue of FrameData with a capacity, an attached EGL surface, and offer, poll,
 * flush, clear and release calls.
 */
package com.dalveren.sz.videoengine.contracts;

public interface FrameBuffer {
    FrameData poll();

    void flush();

    void offer(FrameData si);

    void clear();

    EglSurface getEglSurface();

    int getCapacity();

    int size();

    void release();
}
