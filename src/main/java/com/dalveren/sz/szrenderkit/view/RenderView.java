package com.dalveren.sz.szrenderkit.view;

import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.szrenderkit.contracts.RenderListener;
import com.dalveren.sz.szrenderkit.contracts.VideoFrame2;

/** A view that shows frames rendered in a shared EGL context. */
public interface RenderView {

    /** Sets the view up on the given shared context; the listener (may be null) hears of frames. */
    void init(EglBase2.EglContext sharedContext, RenderListener listener);

    /** Shows a frame whose texture (2D) lives in the shared context. */
    void renderFrame(VideoFrame2 frame);
}
