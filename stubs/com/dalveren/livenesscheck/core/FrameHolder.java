// Stand-in for the liveness-check SDK (com.dalveren.livenesscheck, a native engine no registry serves):
// the camera frame the face detector is working on, read by the processor.
package com.dalveren.livenesscheck.core;

import com.google.android.gms.vision.Frame;

public class FrameHolder {
    private volatile Frame frame;

    public FrameHolder(Frame frame) {
        this.frame = frame;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    public Frame getFrame() {
        return frame;
    }
}
