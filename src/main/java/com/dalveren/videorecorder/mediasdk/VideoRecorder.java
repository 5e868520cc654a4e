package com.dalveren.videorecorder.mediasdk;

/**
 * A recorder of what a camera view's renderer draws (the camera's {@code render.EglRenderer2} holds one and
 * releases it with its GL context). Nothing in the program makes one: the camera records through its encoders.
 */
public interface VideoRecorder {
    /** Frees the recorder's encoder and GL resources; called on the renderer's GL thread. */
    void release();
}
