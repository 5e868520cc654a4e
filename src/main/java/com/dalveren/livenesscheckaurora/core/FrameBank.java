package com.dalveren.livenesscheckaurora.core;

import com.google.android.gms.vision.Frame;

/**
 * Holds the camera frame the face detector is working on, so the liveness processor can read the
 * image behind the faces it receives. The camera thread sets it; the processor reads it.
 */
public class FrameBank {

    private volatile Frame frame;

    public FrameBank(Frame initial) {
        frame = initial;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    public Frame getFrame() {
        return frame;
    }
}
